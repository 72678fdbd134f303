/*
 * Dagger member injection for ApiController: injectMembers asks the provider for an ApiService on
 * each call and assigns it directly to the package-visible apiService field, which is why that
 * field cannot be private.
 */
package com.sytevo.emerchant.controller;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApiController_MembersInjector implements MembersInjector<ApiController> {
    private final Provider<ApiService> apiServiceProvider;

    public ApiController_MembersInjector(Provider<ApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static MembersInjector<ApiController> create(Provider<ApiService> provider) {
        return new ApiController_MembersInjector(provider);
    }

    public static void injectApiService(ApiController instance, ApiService apiService) {
        instance.apiService = apiService;
    }

    @Override
    public void injectMembers(ApiController instance) {
        injectApiService(instance, apiServiceProvider.get());
    }
}
