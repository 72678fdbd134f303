/*
 * Injects the ApiController into FirebaseSendTokenService by assigning its package-private
 * apiController field directly, which is why this class sits in the same package.
 */
package com.sytevo.emerchant.service.fcm;

import com.sytevo.emerchant.controller.ApiController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebaseSendTokenService_MembersInjector implements MembersInjector<FirebaseSendTokenService> {
    private final Provider<ApiController> apiControllerProvider;

    public FirebaseSendTokenService_MembersInjector(Provider<ApiController> apiControllerProvider) {
        this.apiControllerProvider = apiControllerProvider;
    }

    public static MembersInjector<FirebaseSendTokenService> create(Provider<ApiController> apiControllerProvider) {
        return new FirebaseSendTokenService_MembersInjector(apiControllerProvider);
    }

    @Override
    public void injectMembers(FirebaseSendTokenService instance) {
        // Calls the provider on each injection, so whether instances are shared depends on the
        // binding's scope.
        injectApiController(instance, apiControllerProvider.get());
    }

    /**
     * Static entry that sets the field to a given controller without going through a provider.
     */
    public static void injectApiController(FirebaseSendTokenService instance, ApiController apiController) {
        instance.apiController = apiController;
    }

}
