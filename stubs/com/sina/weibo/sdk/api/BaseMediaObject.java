// Stand-in for com.sina.weibo.sdk.api.BaseMediaObject (Sina Weibo SDK; no registry serves it).
// The common type of what a Weibo message carries.
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
