/*
 * Dependency injection scope for objects that live as long as one activity.
 */
package com.galdarix.diy.mall.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Retention(RetentionPolicy.RUNTIME)
@Scope
public @interface PerActivity {
}
