// Stand-in for cn.jpush.android.api.TagAliasCallback (JPush push SDK; no registry serves it).
// The callback of JPushInterface.setAlias. Only the members the code implements.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int status, String alias, Set<String> tags);
}
