/*
 * A member-less annotation; default CLASS retention keeps it out of runtime reflection.
 */
package com.galdarix.uhome.base.annotation;

public @interface Flagged {
}
