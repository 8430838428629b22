/*
 * An annotation describing a table column: its type, default TEXT, and primary-key, not-null,
 * unique and index flags, all false by default. RUNTIME retention lets reflection read it.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 表列的注解
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface TableColumn {

    public enum Types {
        INTEGER, TEXT, BLOB, DATETIME;
    }

    boolean isPrimary() default false;

    boolean isNotNull() default false;

    boolean isUnique() default false;

    boolean isIndex() default false;

    Types type() default Types.TEXT;
}
