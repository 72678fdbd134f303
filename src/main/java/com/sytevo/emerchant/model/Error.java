/*
 * Wraps one ErrorEntity under the JSON key "errors". The constructor builds it in code, and
 * toString prints it back.
 */
package com.sytevo.emerchant.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class Error {
    @SerializedName("errors")
    public ErrorEntity errorEntity;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public Error(ErrorEntity errorEntity) {
        this.errorEntity = errorEntity;
    }
}
