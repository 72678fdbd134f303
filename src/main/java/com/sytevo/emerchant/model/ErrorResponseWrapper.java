/*
 * Carries an error of any type, since the field is a plain Object.
 */
package com.sytevo.emerchant.model;

public class ErrorResponseWrapper {
    public Object error;

    public ErrorResponseWrapper(Object error) {
        this.error = error;
    }
}
