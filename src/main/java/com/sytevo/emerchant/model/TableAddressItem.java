/*
 * Groups a table address entity with its restaurant item, city and landmark list; toString prints
 * JSON.
 */
package com.sytevo.emerchant.model;

import com.google.gson.Gson;

import java.util.List;

public class TableAddressItem {
    public Entity tableAddress;
    public RestaurantItem restaurantItem;
    public Entity city;
    public List<Entity> landmarks;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
