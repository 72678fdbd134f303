/*
 * Groups a restaurant entity with a list of its cuisine entities.
 */
package com.sytevo.emerchant.model;

import java.util.List;

public class RestaurantItem {
    public Entity restaurant;
    public List<Entity> cuisineList;
}
