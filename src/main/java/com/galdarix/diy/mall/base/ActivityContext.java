/*
 * Dependency injection qualifier that marks a Context bound to an activity.
 */
package com.galdarix.diy.mall.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityContext {}
