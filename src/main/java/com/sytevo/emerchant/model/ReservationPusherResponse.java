/*
 * Flat message of three string ids for a reservation, its restaurant and its table address, read
 * from hyphenated keys. It implements the empty BaseModel marker.
 */
package com.sytevo.emerchant.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sytevo.emerchant.model.base.BaseModel;

public class ReservationPusherResponse implements BaseModel {
    @SerializedName("reservation-id")
    public String reservation_id;
    @SerializedName("restaurant-id")
    public String restaurant_id;
    @SerializedName("table-address-id")
    public String table_address_id;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
