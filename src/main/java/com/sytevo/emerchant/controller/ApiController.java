/*
 * Wraps each ApiService endpoint in an asynchronous call and hands the outcome to a Callback
 * listener. Most methods read the stored session value from Preferences and send it as the
 * Authorization header. The reservation and customer queries also read the stored table address id
 * and send it as a filter. When an enqueued call completes, a 2xx response passes its body to
 * onSuccess, any other status passes the raw Response to onError, and a transport or conversion
 * failure passes the Throwable to onError. With a null callback, every outcome is dropped without
 * notice.
 */
package com.sytevo.emerchant.controller;

import com.sytevo.emerchant.database.Constants;
import com.sytevo.emerchant.database.Preferences;
import com.sytevo.emerchant.database.Prefkey;
import com.sytevo.emerchant.di.component.AppComponent;
import com.sytevo.emerchant.model.AttributesBase;
import com.sytevo.emerchant.model.Entity;
import com.sytevo.emerchant.model.MultiEntityResponse;
import com.sytevo.emerchant.model.SingleEntityResponse;
import com.sytevo.emerchant.ui.listener.Callback;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

public class ApiController {

    /**
     * Set by ApiController_MembersInjector through the component during construction; transient
     * keeps it out of Java serialization of the controller.
     */
    @Inject
    transient  ApiService apiService;

    public ApiController(AppComponent appComponent) {
        // Sets apiService through the component, so every request method can dereference it.
        appComponent.inject(this);
    }

    /**
     * Registers this device's push token with kind fixed to "android". Only a successful response
     * records in preferences that the token reached the server; a non-2xx response or a failure
     * leaves that flag as it was.
     */
    public void registerDeviceFcm(String token) {
        apiService.register_fcm_device(Preferences.getString(Prefkey.session_head), token, "android")
                .enqueue(new retrofit2.Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                                Preferences.setBoolean(Prefkey.fcm_token_is_sent_to_server,true);
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                    }


                });

    }


/**
 * Signs in with grant type "merchant" and sends no Authorization header; the parsed
 * SingleEntityResponse goes to onSuccess.
 */
public void signInMerchant(String merchantEmailAddress, String merchantPassword, final Callback.SingleEntityListener callback) {
        apiService.sign_in("merchant", merchantEmailAddress, merchantPassword).enqueue(new retrofit2.Callback<SingleEntityResponse>() {
            @Override
            public void onResponse(Call<SingleEntityResponse> call, Response<SingleEntityResponse> response) {
                if (response.isSuccessful()) {
                    if (callback != null)
                        callback.onSuccess(response.body());
                } else {
                    if (callback != null)
                        callback.onError(response);
                }

            }

            @Override
            public void onFailure(Call<SingleEntityResponse> call, Throwable t) {
                // Network errors, timeouts and body conversion errors arrive here rather than in
                // onResponse.
                if (callback != null)
                    callback.onError(t);
            }

        });
    }

    /**
     * Requests a password reset for the merchant email. The endpoint returns no body, so success
     * is signalled with onSuccess(null).
     */
    public void forgotPasswordMerchant(String merchantEmail, final Callback.SingleEntityListener callback) {
        apiService.forgotPassword("merchant", merchantEmail).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    if (callback != null)
                        callback.onSuccess(null);
                } else {
                    if (callback != null)
                        callback.onError(response);
                }

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
               if (callback != null)
                    callback.onError(t);
            }

        });
    }

    /**
     * Sends the current and new password under the stored session. With a Void body,
     * response.body() is null on success, so onSuccess also receives null here.
     */
    public void updatePasswordMerchant(String merchantCurrentPassword,String merchantNewPassword,final Callback.SingleEntityListener callback) {
        apiService.updatePassword(Preferences.getString(Prefkey.session_head, ""),
                merchantCurrentPassword,merchantNewPassword).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    if (callback != null)
                        callback.onSuccess(response.body());
                } else {
                    if (callback != null)
                        callback.onError(response);
                }

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if(callback!=null)
                    callback.onError(t);
            }

        });
    }

    /**
     * Fetches one page of customer profiles for the stored table address, ten per page. The int
     * page becomes the query string: pageNumber 3 sends page[number]=3 with page[size]=10. An
     * empty stored address id sends an empty filter.
     */
    public void getCustomerProfiles(int pageNumber, final Callback.MultiEntityListener callback)
    {
        apiService.getCustomerProfiles(Preferences.getString(Prefkey.session_head, ""),
                Preferences.getString(Prefkey.table_address_id, ""),"10",String.valueOf(pageNumber)).enqueue(new retrofit2.Callback<MultiEntityResponse>() {
            @Override
            public void onResponse(Call<MultiEntityResponse> call, Response<MultiEntityResponse> response) {
                if(response.isSuccessful()) {
                    if(callback!=null)
                        callback.onSuccess(response.body());
                } else {
                    if(callback!=null)
                        callback.onError(response);
                }
            }

            @Override
            public void onFailure(Call<MultiEntityResponse> call, Throwable t) {
                if(callback!=null)
                    callback.onError(t);
            }


        });

    }

    /**
     * Like getUpcomingReservation but without a status filter, and here the page number is already
     * a string. The include list asks for each reservation's table address, its restaurant and its
     * city to be embedded. The leading minus in "-reserved-on" requests descending reserved-on
     * order in JSON:API sort syntax.
     */
    public void getFilteredReservation(String pageNumber,String reservedOnBetween, final Callback.MultiEntityListener callback)
    {
        apiService.getFilteredReservation(Preferences.getString(Prefkey.session_head, ""),
                Preferences.getString(Prefkey.table_address_id, ""),reservedOnBetween,"10",pageNumber, "table-address,table-address.restaurant,table-address.city","-reserved-on").enqueue(new retrofit2.Callback<MultiEntityResponse>() {
                @Override
                public void onResponse(Call<MultiEntityResponse> call, Response<MultiEntityResponse> response) {
                    if(response.isSuccessful()) {
                        if(callback!=null)
                            callback.onSuccess(response.body());
                    } else {
                        if(callback!=null)
                            callback.onError(response);
                    }
                }

                @Override
                public void onFailure(Call<MultiEntityResponse> call, Throwable t) {
                    if(callback!=null)
                        callback.onError(t);
                }


        });

    }

    /**
     * Same query as getFilteredReservation plus a status filter set to
     * Constants.RESERVATION_STATUS_ATTENDING, so only reservations in that status within the
     * reservedOnBetween range come back.
     */
    public void getUpcomingReservation(int pageNumber,String reservedOnBetween, final Callback.MultiEntityListener callback)
    {
        apiService.getUpcomingReservation(Preferences.getString(Prefkey.session_head, ""),
                Preferences.getString(Prefkey.table_address_id, ""),reservedOnBetween,Constants.RESERVATION_STATUS_ATTENDING,"10",String.valueOf(pageNumber),
                "table-address,table-address.restaurant,table-address.city","-reserved-on").enqueue(new retrofit2.Callback<MultiEntityResponse>() {
            @Override
            public void onResponse(Call<MultiEntityResponse> call, Response<MultiEntityResponse> response) {
                if(response.isSuccessful()) {
                    if(callback!=null)
                        callback.onSuccess(response.body());
                } else {
                    if(callback!=null)
                        callback.onError(response);
                }
            }

            @Override
            public void onFailure(Call<MultiEntityResponse> call, Throwable t) {
                if(callback!=null)
                    callback.onError(t);
            }


        });

    }

    /**
     * Sends a PUT that sets the new status and seat count and resends the reservation's existing
     * name, contact number, reserved-on time, discount and table address id from the given entity.
     * The entity must have attributes and relationships.table_address.data set, or building the
     * call throws a NullPointerException before anything is sent. The discount and seat count go
     * through String.valueOf, so 4 seats sends "4".
     */
    public void updateStatusReservation(Entity reservation, int numberOfSeats, String status, final Callback.SingleEntityListener callback){
        AttributesBase attributes = reservation.attributes;
        apiService.updateStatusReservation(Preferences.getString(Prefkey.session_head, ""),
                reservation.id, status, reservation.relationships.table_address.data.id, attributes.full_name,
                attributes.contact_number, attributes.reserved_on,
                String.valueOf(attributes.discount), String.valueOf(numberOfSeats)).enqueue(new retrofit2.Callback<SingleEntityResponse>() {
            @Override
            public void onResponse(Call<SingleEntityResponse> call, Response<SingleEntityResponse> response) {
                if (response.isSuccessful()) {
                    if (callback != null) {
                        callback.onSuccess(response.body());
                    }
                } else {
                    if (callback != null)
                        callback.onError(response);
                }

            }

            @Override
            public void onFailure(Call<SingleEntityResponse> call, Throwable t) {
                if (callback != null) {
                    callback.onError(t);
                }
            }


        });
    }

    /**
     * Lists table addresses where both the address's and its restaurant's operation status is
     * online or offline, embedding restaurant, city and landmarks. No paging parameters are sent.
     */
    public void getBranches(final Callback.MultiEntityListener callback){
        apiService.getBranches(Preferences.getString(Prefkey.session_head, ""),"online,offline","online,offline","restaurant,city,landmarks").enqueue(new retrofit2.Callback<MultiEntityResponse>() {
            @Override
            public void onResponse(Call<MultiEntityResponse> call, Response<MultiEntityResponse> response) {
                if(response.isSuccessful()) {
                    if(callback!=null)
                        callback.onSuccess(response.body());
                } else {
                    if(callback!=null)
                        callback.onError(response);
                }
            }

            @Override
            public void onFailure(Call<MultiEntityResponse> call, Throwable t) {
                if(callback!=null)
                    callback.onError(t);
            }


        });
    }

    /**
     * Fetches a single table address by id with the same includes as getBranches. Its
     * SingleEntityResponse body is handed to the multi-entity listener's onSuccess.
     */
    public void getAccountProfile(String accountId, final Callback.MultiEntityListener callback){
        apiService.getAccountProfile(Preferences.getString(Prefkey.session_head, ""),accountId,"restaurant,city,landmarks").enqueue(new retrofit2.Callback<SingleEntityResponse>() {
            @Override
            public void onResponse(Call<SingleEntityResponse> call, Response<SingleEntityResponse> response) {
                if(response.isSuccessful()) {
                    if(callback!=null)
                        callback.onSuccess(response.body());
                } else {
                    if(callback!=null)
                        callback.onError(response);
                }
            }

            @Override
            public void onFailure(Call<SingleEntityResponse> call, Throwable t) {
                if(callback!=null)
                    callback.onError(t);
            }


        });
    }


}
