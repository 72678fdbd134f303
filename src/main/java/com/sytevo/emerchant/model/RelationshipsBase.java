/*
 * Maps the relationship links of an entity to fields. One-to-one links parse into
 * SingleEntityWrapper, whose data is one Entity; one-to-many links parse into MultiEntityWrapper,
 * whose data is an array. A link absent from the JSON stays null, so callers check the wrapper
 * first and then its data.
 */
package com.sytevo.emerchant.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class RelationshipsBase {
    /**
     * Unannotated wrappers use their field name as the JSON key: shop, user, department, city,
     * checkout, product, area and profile.
     */
    public SingleEntityWrapper shop;
    public SingleEntityWrapper user;
    @SerializedName("assigned-by-user")
    public SingleEntityWrapper assigned_by_user;
    /**
     * Example: "table-address":{"data":{"type":"t","id":"7"}} gives table_address.data.id equal to
     * "7". That Entity's attributes stay null when the link omits them.
     */
    @SerializedName("table-address")
    public SingleEntityWrapper table_address;
    @SerializedName("related-shops")
    public MultiEntityWrapper related_shops;
    @SerializedName("consignments")
    public MultiEntityWrapper consignments;
    @SerializedName("job-orders")
    public MultiEntityWrapper job_orders;
    @SerializedName("reservation-time-slots")
    public MultiEntityWrapper reservation_time_slots;
    @SerializedName("weights")
    public MultiEntityWrapper weights;
    @SerializedName("deliverables")
    public MultiEntityWrapper deliverables;
    @SerializedName("job-order")
    public SingleEntityWrapper job_order;
    @SerializedName("weight")
    public SingleEntityWrapper weight;
    @SerializedName("added-by-user")
    public SingleEntityWrapper added_by_user;
    @SerializedName("completed-by-user")
    public SingleEntityWrapper completed_by_user;
    public SingleEntityWrapper department;
    @SerializedName("cuisines")
    public MultiEntityWrapper cuisines;
    @SerializedName("receipts")
    public MultiEntityWrapper receipts;
    @SerializedName("from-deliverable")
    public SingleEntityWrapper from_deliverable;
    @SerializedName("with-deliverable")
    public SingleEntityWrapper with_deliverable;
    @SerializedName("replacement")
    public SingleEntityWrapper replacement;
    @SerializedName("aisle")
    public SingleEntityWrapper aisle;
    @SerializedName("aisles")
    public MultiEntityWrapper aisles;
    @SerializedName("from-user")
    public SingleEntityWrapper from_user;
    @SerializedName("to-user")
    public SingleEntityWrapper to_user;
    @SerializedName("discounts")
    public MultiEntityWrapper discounts;
    public SingleEntityWrapper city;
    @SerializedName("restaurant")
    public SingleEntityWrapper restaurant;
    public SingleEntityWrapper checkout;
    public SingleEntityWrapper product;
    @SerializedName("products")
    public MultiEntityWrapper products;
    @SerializedName("landmarks")
    public MultiEntityWrapper landmarks;
    public SingleEntityWrapper area;
    public SingleEntityWrapper profile;
    @SerializedName("business-address")
    public SingleEntityWrapper business_address;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
