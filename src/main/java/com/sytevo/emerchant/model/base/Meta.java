/*
 * Response metadata: count and seat number as strings, plus a Page with paging numbers.
 */
package com.sytevo.emerchant.model.base;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class Meta {
    public String count;
    @SerializedName("number-of-seats")
    public String number_of_seats;
    public Page page;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
