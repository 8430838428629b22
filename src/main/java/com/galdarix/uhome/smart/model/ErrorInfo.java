/*
 * Plain holder pairing an ErrorConst value with a free-text message in public fields.
 */
package com.galdarix.uhome.smart.model;

import com.galdarix.uhome.base.api.ErrorConst;

public class ErrorInfo {
    public ErrorConst error;

    public String message;
}
