/*
 * Turns the account profile reply into a TableAddressItem and sends password changes, reporting
 * each outcome to the AccountFragmentView it was built with. Successes go to getAccountProfile or
 * returnPassword, and failures from either call go to setError.
 */
package com.sytevo.emerchant.ui.fragment.account;

import com.sytevo.emerchant.controller.ApiController;
import com.sytevo.emerchant.model.Entity;
import com.sytevo.emerchant.model.RestaurantItem;
import com.sytevo.emerchant.model.SingleEntityResponse;
import com.sytevo.emerchant.model.TableAddressItem;
import com.sytevo.emerchant.ui.listener.Callback;
import com.sytevo.emerchant.utils.AppUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class AccountFragmentPresenter {
    private AccountFragmentView view;
    private ApiController apiController;

    AccountFragmentPresenter(AccountFragmentView view, ApiController apiController) {
        this.view = view;
        this.apiController = apiController;
    }

    void loadAccountProfile(String table_address_id) {
        apiController.getAccountProfile(table_address_id, new Callback.MultiEntityListener() {
            @Override
            public void onError(Object error) {
                view.setError(error);
            }

            @Override
            public void onSuccess(Object response) {
                SingleEntityResponse singleEntityResponse = (SingleEntityResponse) response;
                // Copies the included entities into a list for the lookups below; the reply's
                // included array must be non-null, because Arrays.asList rejects a null array.
                ArrayList<Entity> included = new ArrayList<>(Arrays.asList(singleEntityResponse.included));
                // Restaurant and city are matched by type and id against the included entities.
                Entity item_restaurant = AppUtil.getEntity(singleEntityResponse.data.relationships.restaurant.data.id, AppUtil.getEntitiesByType("restaurants", included));
                Entity item_city = AppUtil.getEntity(singleEntityResponse.data.relationships.city.data.id, AppUtil.getEntitiesByType("cities", included));
                // All landmark entities in the reply; the landmarks assignment below keeps the
                // ones matching the ids AppUtil.getListIds takes from the table address under
                // "landmarks".
                List<Entity> entitiesLandmark = AppUtil.getEntitiesByType("landmarks", included);
                RestaurantItem restaurantItem = new RestaurantItem();
                restaurantItem.restaurant = item_restaurant;
                TableAddressItem tableAddressItem = new TableAddressItem();
                tableAddressItem.tableAddress = singleEntityResponse.data;
                tableAddressItem.restaurantItem = restaurantItem;
                tableAddressItem.city = item_city;
                tableAddressItem.landmarks = AppUtil.getEntities(AppUtil.getListIds(tableAddressItem.tableAddress, "landmarks"), entitiesLandmark);
                // tableAddress, restaurantItem.restaurant and landmarks are the parts setUpdateUI
                // reads to draw the screen.
                view.getAccountProfile(tableAddressItem);
            }
        });
    }

    void updatePassword(String current_password, String new_password) {
        apiController.updatePasswordMerchant(current_password, new_password, new Callback.SingleEntityListener() {
            @Override
            public void onSuccess(Object response) {
                view.returnPassword();
            }

            @Override
            public void onError(Object error) {
                view.setError(error);
            }
        });
    }
}
