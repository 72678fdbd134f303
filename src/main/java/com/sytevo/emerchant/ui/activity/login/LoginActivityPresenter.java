/*
 * Connects the login screen to the API and the session store. loadBranches fetches table addresses
 * and hands the view a sorted list of branch items built from them. signIn authenticates the user,
 * stores the session token, user id, header and email in Preferences, tells the view, and then
 * registers the user for Pusher Beams push notifications. registerUserToBeams reads the token and
 * user id back from Preferences, so it depends on signIn having written them first. Errors from
 * either API call go unchanged to view.setReturnError.
 */
package com.sytevo.emerchant.ui.activity.login;

import android.util.Base64;
import android.util.Log;

import com.sytevo.emerchant.controller.ApiController;
import com.sytevo.emerchant.database.Preferences;
import com.sytevo.emerchant.database.Prefkey;
import com.sytevo.emerchant.eMerchant;
import com.sytevo.emerchant.model.Entity;
import com.sytevo.emerchant.model.MultiEntityResponse;
import com.sytevo.emerchant.model.Payload;
import com.sytevo.emerchant.model.RestaurantItem;
import com.sytevo.emerchant.model.SingleEntityResponse;
import com.sytevo.emerchant.model.TableAddressItem;
import com.sytevo.emerchant.ui.listener.Callback;
import com.sytevo.emerchant.utils.AppUtil;
import com.sytevo.emerchant.utils.sort.EntityLandmarkCompare;
import com.pusher.pushnotifications.BeamsCallback;
import com.pusher.pushnotifications.PushNotifications;
import com.pusher.pushnotifications.PusherCallbackError;
import com.pusher.pushnotifications.auth.AuthData;
import com.pusher.pushnotifications.auth.AuthDataGetter;
import com.pusher.pushnotifications.auth.BeamsTokenProvider;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the view and controller given to the constructor; neither is checked for null, and every
 * callback writes to the same view instance.
 */
class LoginActivityPresenter {
    private LoginActivityView view;
    private ApiController apiController;

    LoginActivityPresenter(LoginActivityView view, ApiController apiController) {
        this.view = view;
        this.apiController = apiController;
    }

    /**
     * Makes one request, and the view receives either setReturnError or setBranches for it.
     */
    void loadBranches() {
        apiController.getBranches(new Callback.MultiEntityListener() {
            @Override
            public void onError(Object object) {
                view.setReturnError(object);
            }

            @Override
            public void onSuccess(Object object) {
                // Each table address becomes one TableAddressItem that joins its restaurant, city
                // and landmarks, looked up by id in the response's included entities.
                List<TableAddressItem> branches = new ArrayList<>();
                // The cast assumes the controller returns a MultiEntityResponse; any other type
                // throws ClassCastException.
                MultiEntityResponse response = (MultiEntityResponse) object;
                List<Entity> tableAddresses = AppUtil.getMultiEntity(response);
                List<Entity> included = AppUtil.getMultiEntityIncluded(response);
                // The three lookup lists are filtered from the same included entities by their
                // type string, so an entity whose type is spelled differently is never matched.
                List<Entity> cities = AppUtil.getEntitiesByType("cities", included);
                List<Entity> restaurants = AppUtil.getEntitiesByType("restaurants", included);
                List<Entity> landmarks = AppUtil.getEntitiesByType("landmarks", included);
                for (Entity item : tableAddresses) {
                    TableAddressItem branch = new TableAddressItem();
                    RestaurantItem restaurantItem = new RestaurantItem();
                    // Each table address must carry restaurant and city relationships. If either is
                    // absent, dereferencing it here throws a NullPointerException.
                    restaurantItem.restaurant = AppUtil.getEntity(item.relationships.restaurant.data.id, restaurants);
                    branch.tableAddress = item;
                    branch.city = AppUtil.getEntity(item.relationships.city.data.id, cities);
                    branch.restaurantItem = restaurantItem;
                    // Landmark ids come from the table address's "landmarks" relationship and are
                    // then matched against the included landmark entities.
                    branch.landmarks = AppUtil.getEntities(AppUtil.getListIds(branch.tableAddress, "landmarks"), landmarks);
                    branches.add(branch);
                }
                // The list is sorted in place before it reaches the view, so the order the view
                // shows is set by EntityLandmarkCompare.
                Collections.sort(branches, new EntityLandmarkCompare());
                view.setBranches(branches);
            }
        });
    }

    void signIn(String email, final String password) {
        apiController.signInMerchant(email, password, new Callback.SingleEntityListener() {
            @Override
            public void onError(Object object) {
                view.setReturnError(object);
            }

            @Override
            public void onSuccess(Object object) {
                SingleEntityResponse response = (SingleEntityResponse) object;
                // A null response ends the call silently: the view gets neither an error nor a
                // success callback.
                if (response != null) {
                    String token = response.data.attributes.token;
                    // For token "aa.bb.cc" the header becomes "Token aa.bb.cc";
                    // registerUserToBeams rebuilds the same format from the stored token.
                    String bearer = String.format("Token %s", token);
                    // The token is split on dots and the second segment is URL-safe Base64-decoded
                    // as JSON into Payload. For "aa.bb.cc" that is "bb". A token without a dot throws
                    // ArrayIndexOutOfBoundsException.
                    String encoded = token.split("\\.")[1];
                    byte[] decoded = Base64.decode(encoded, Base64.URL_SAFE);
                    String decodedBody = new String(decoded, StandardCharsets.UTF_8);
                    Payload payload = eMerchant.getGson().fromJson(decodedBody, Payload.class);
                    // All four preferences are written before the view is told and before Beams
                    // registration, because registerUserToBeams reads the token and user id back
                    // from Preferences.
                    Preferences.setString(Prefkey.session_token, token);
                    Preferences.setString(Prefkey.session_user_id, payload.id);
                    Preferences.setString(Prefkey.session_head, bearer);
                    Preferences.setString(Prefkey.session_email, email);
                    view.onSuccessLogin();
                    // Runs after the view has been told that login succeeded; its outcome is only
                    // logged, so a Beams failure does not undo the login.
                    registerUserToBeams();
                }
            }
        });
    }

    /**
     * Registers the stored user id with Pusher Beams, using a token provider that authenticates
     * against the backend with the session token.
     */
    private void registerUserToBeams() {
        BeamsTokenProvider token = new BeamsTokenProvider("https://www.shop.example/api/v1/mobile-devices/authenticate",
                new AuthDataGetter() {
                    @Override
                    public AuthData getAuthData() {
                        HashMap<String, String> headers = new HashMap<>(); // Headers your backend auth endpoint needs
                        headers.put("Authorization", String.format("Token %s", Preferences.getString(Prefkey.session_token)));
                        HashMap<String, String> queryParams = new HashMap<>(); // URL query params your backend auth endpoint needs
                        return new AuthData(
                                headers,
                                queryParams
                        );
                    }
                }
        );
        // Failure and success are both only written to the log at info level; nothing is retried
        // or reported to the view.
        PushNotifications.setUserId(Preferences.getString(Prefkey.session_user_id), token, new BeamsCallback<Void, PusherCallbackError>() {
            @Override
            public void onFailure(PusherCallbackError pusherCallbackError) {
                Log.i("PusherBeams", "Pusher Beams authentication failed: " + pusherCallbackError.getMessage());
            }

            @Override
            public void onSuccess(Void... items) {
                Log.i("PusherBeams", "Successfully authenticated with Pusher Beams");
            }
        });
    }
}
