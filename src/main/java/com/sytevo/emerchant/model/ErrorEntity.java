/*
 * One error as a numeric code with title and detail text. The constructor sets all three, and
 * toString emits JSON with keys code, title and detail.
 */
package com.sytevo.emerchant.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class ErrorEntity {
    @SerializedName("code")
    public int code;
    @SerializedName("title")
    public String title;
    @SerializedName("detail")
    public String detail;

    public ErrorEntity(int code, String title, String detail) {
        this.code = code;
        this.title = title;
        this.detail = detail;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
