/*
 * Fetches branches and turns the response into TableAddressItem objects. Each primary table
 * address entity is joined with its city, restaurant and landmarks, which are looked up by id
 * among the included entities grouped by type. The list is sorted with EntityLandmarkCompare
 * before it goes to the view. An empty result is reported through setError with the raw response.
 */
package com.sytevo.emerchant.ui.activity.splash;

import com.sytevo.emerchant.controller.ApiController;
import com.sytevo.emerchant.model.Entity;
import com.sytevo.emerchant.model.MultiEntityResponse;
import com.sytevo.emerchant.model.RestaurantItem;
import com.sytevo.emerchant.model.TableAddressItem;
import com.sytevo.emerchant.ui.listener.Callback;
import com.sytevo.emerchant.utils.AppUtil;
import com.sytevo.emerchant.utils.sort.EntityLandmarkCompare;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SplashActivityPresenter {

    private SplashActivityView view;
    private ApiController apiController;

    SplashActivityPresenter(SplashActivityView view, ApiController apiController) {
        this.view = view;
        this.apiController = apiController;
    }

    void loadBranches() {
        apiController.getBranches(new Callback.MultiEntityListener() {
            @Override
            public void onSuccess(Object msg) {
                List<TableAddressItem> items = new ArrayList<>();
                MultiEntityResponse entityResponse = (MultiEntityResponse) msg;
                List<Entity> tableAddresses = AppUtil.getMultiEntity(entityResponse);
                List<Entity> tablesIncluded = AppUtil.getMultiEntityIncluded(entityResponse);

                // Splitting the included entities by type once lets each lookup below search only
                // the list that matches.
                List<Entity> cities = AppUtil.getEntitiesByType("cities", tablesIncluded);
                List<Entity> restaurants = AppUtil.getEntitiesByType("restaurants", tablesIncluded);
                List<Entity> landmarks = AppUtil.getEntitiesByType("landmarks", tablesIncluded);

                if (tableAddresses.size() != 0) {
                    for (Entity entity : tableAddresses) {
                        TableAddressItem tableAddressItem = new TableAddressItem();
                        RestaurantItem restaurantItem = new RestaurantItem();
                        // Each relationship id, such as the restaurant or city id, is looked up in
                        // the included list of its type through AppUtil.getEntity.
                        restaurantItem.restaurant = AppUtil.getEntity(entity.relationships.restaurant.data.id, restaurants);
                        tableAddressItem.tableAddress = entity;
                        tableAddressItem.city = AppUtil.getEntity(entity.relationships.city.data.id, cities);
                        tableAddressItem.restaurantItem = restaurantItem;
                        // A table address can have several landmarks, so their ids are read from
                        // its landmarks relationship and resolved as a list.
                        tableAddressItem.landmarks = AppUtil.getEntities(AppUtil.getListIds(tableAddressItem.tableAddress, "landmarks"), landmarks);
                        items.add(tableAddressItem);
                    }
                    Collections.sort(items, new EntityLandmarkCompare());
                    view.setBranches(items);
                } else {
                    // Having no table addresses counts as an error, and SplashActivity handles it
                    // by returning to login.
                    view.setError(msg);
                }
            }

            @Override
            public void onError(Object error) {
                view.setError(error);
            }

        });
    }

}
