/*
 * Collects many optional attributes in one flat Gson-mapped class, with @SerializedName mapping
 * hyphenated JSON keys onto underscore fields. A JSON object that lacks a key leaves that field at
 * its default: null for strings, 0 for the int and float fields.
 */
package com.sytevo.emerchant.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class AttributesBase {
    @SerializedName("atmosphere")
    public String atmosphere;
    /**
     * With no annotation, Gson reads this from the key "name". The same holds for token, address1,
     * address2, landmark and status.
     */
    public String name;
    @SerializedName("email")
    public String email;
    public String token;
    @SerializedName("reservations-count")
    public int reservations_count;
    @SerializedName("price-rating")
    public int price_rating;
    @SerializedName("operation-hours")
    public String operation_hours;
    @SerializedName("terms-and-conditions")
    public String terms_and_conditions;
    @SerializedName("conditions")
    public String conditions;
    public String address1;
    public String address2;
    public String landmark;
    /**
     * Coordinates stay strings, so a caller must parse them before using them as numbers.
     */
    @SerializedName("latitude")
    public String latitude;
    @SerializedName("longitude")
    public String longitude;
    @SerializedName("full-name")
    public String full_name;
    @SerializedName("first-name")
    public String first_name;
    @SerializedName("last-name")
    public String last_name;
    @SerializedName("contact-number")
    public String contact_number;
    @SerializedName("discount")
    public float discount;
    @SerializedName("number-of-seats")
    public String number_of_seats;
    @SerializedName("description")
    public String description;
    @SerializedName("reserved-on")
    public String reserved_on;
    @SerializedName("last-attended-reservation-at")
    public String last_attended_reservation_at;
    @SerializedName("image1-url")
    public String image1_url;
    @SerializedName("image2-url")
    public String image2_url;
    @SerializedName("image3-url")
    public String image3_url;
    @SerializedName("image4-url")
    public String image4_url;
    @SerializedName("image5-url")
    public String image5_url;
    @SerializedName("code")
    public String code;
    public String status;

    @Override
    public String toString() {
        // Gson by default leaves out null fields but keeps primitives, in declaration order. So
        // {"price-rating":3} parsed alone prints back as
        // {"reservations-count":0,"price-rating":3,"discount":0.0}.
        return new Gson().toJson(this);
    }

}
