package com.iss.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a bean field as a table column; IssDBFactory builds each table from these fields.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TableColumn {

    enum Types {
        INTEGER, TEXT, BLOB, DATETIME
    }

    boolean isPrimary() default false;

    boolean isNotNull() default false;

    boolean isUnique() default false;

    boolean isIndex() default false;

    Types type() default Types.TEXT;
}
