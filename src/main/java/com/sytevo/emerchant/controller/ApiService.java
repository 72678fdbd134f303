/*
 * Declares the Retrofit endpoints the merchant app calls, each resolved against the base URL of
 * the Retrofit instance that implements it. Form-encoded requests name their fields with bracketed
 * paths such as data[attributes[email]]. List queries use filter[...], page[...], include and sort
 * parameters. Authenticated endpoints take the session value as a plain Authorization header
 * argument, so callers must supply it on every call.
 */
package com.sytevo.emerchant.controller;

import com.sytevo.emerchant.model.MultiEntityResponse;
import com.sytevo.emerchant.model.SingleEntityResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * The relative path has no leading slash, so Retrofit appends it to the base URL's path.
     * Sign-in takes no Authorization header.
     */
    @POST("accounts/sign-in")
    @FormUrlEncoded
    Call<SingleEntityResponse> sign_in(
            @Field("data[attributes[grant-type]]") String grantType,
            @Field("data[attributes[email]]") String email,
            @Field("data[attributes[password]]") String password
    );

    /**
     * Registers a device push token; kind names the platform, and the call returns no body.
     */
    @POST("mobile-devices")
    @FormUrlEncoded
    Call<Void> register_fcm_device(
            @Header("Authorization") String sessionId,
            @Field("data[attributes[token]]") String fcmToken,
            @Field("data[attributes[kind]]") String deviceType
    );

    @POST("accounts/forgot-password")
    @FormUrlEncoded
    Call<Void> forgotPassword(@Field("data[attributes[grant-type]]") String grantType,
                              @Field("data[attributes[email]]") String email);

    /**
     * Both filter values are comma-separated status lists; include names the related resources to
     * embed.
     */
    @GET("table-addresses")
    Call<MultiEntityResponse> getBranches(@Header("Authorization") String authorization,
                                          @Query("filter[operation-status]") String operationStatus,
                                          @Query("filter[restaurant.operation-status]") String restaurantOperationStatus,
                                          @Query("include") String include);

    /**
     * {id} is replaced by the URL-encoded id argument.
     */
    @GET("table-addresses/{id}")
    Call<SingleEntityResponse> getAccountProfile(@Header("Authorization") String authorization,
                                                 @Path("id") String id,
                                                 @Query("include") String include);

    @FormUrlEncoded
    @PUT("accounts/update-password")
    Call<Void>updatePassword(
            @Header("Authorization") String authorization,
            @Field("data[attributes[old-password]]") String oldPassword,
            @Field("data[attributes[new-password]]") String newPassword
    );
    /**
     * page[size] and page[number] are strings, so callers convert numbers before passing them.
     */
    @GET("customer-profiles")
    Call<MultiEntityResponse>getCustomerProfiles(
            @Header("Authorization") String authorization,
            @Query("filter[reservations.table-address.id]") String tableAddressIds,
            @Query("page[size]") String pageSize,
            @Query("page[number]") String pageNumber
    );

    /**
     * getFilteredReservation and getUpcomingReservation hit the same path and differ only in the
     * filter[status] query.
     */
    @GET("reservations")
    Call<MultiEntityResponse>getFilteredReservation(
            @Header("Authorization") String authorization,
            @Query("filter[table-address.id]") String tableAddressIds,
            @Query("filter[reserved-on:between]") String reservedOnBetween,
            @Query("page[size]") String pageSize,
            @Query("page[number]") String pageNumber,
            @Query("include") String include,
            @Query("sort") String sort
    );

    @GET("reservations")
    Call<MultiEntityResponse>getUpcomingReservation(
            @Header("Authorization") String authorization,
            @Query("filter[table-address.id]") String tableAddressIds,
            @Query("filter[reserved-on:between]") String reservedOnBetween,
            @Query("filter[status]") String filterStatus,
            @Query("page[size]") String pageSize,
            @Query("page[number]") String pageNumber,
            @Query("include") String include,
            @Query("sort") String sort
    );

    /**
     * Every field is sent on each update, so the caller must resend unchanged values. Retrofit
     * omits a null field value from the form body.
     */
    @PUT("reservations/{id}")
    @FormUrlEncoded
    Call<SingleEntityResponse> updateStatusReservation(
            @Header("Authorization") String authorization,
            @Path("id") String id,
            @Field("data[attributes[status]]") String status,
            @Field("data[relationships[table-address[data[id]]]]") String tableAddressId,
            @Field("data[attributes[full-name]]") String fullName,
            @Field("data[attributes[contact-number]]") String contactNumber,
            @Field("data[attributes[reserved-on]]") String reservedOn,
            @Field("data[attributes[discount]]") String discount,
            @Field("data[attributes[number-of-seats]]") String numberOfSeats

    );

}
