/*
 * Fetches one page of customer profiles through ApiController and hands the result to the view. On
 * success the reply's meta goes first, because the view reads its page number to decide whether to
 * replace or append; on failure the error object is passed on unchanged.
 */
package com.sytevo.emerchant.ui.fragment.customer;

import com.sytevo.emerchant.controller.ApiController;
import com.sytevo.emerchant.model.MultiEntityResponse;
import com.sytevo.emerchant.ui.listener.Callback;

import java.util.ArrayList;
import java.util.Arrays;

class CustomerFragmentPresenter {
    
    private CustomerFragmentView view;
    private ApiController apiController;

    CustomerFragmentPresenter(CustomerFragmentView view, ApiController apiController) {
        this.view = view;
        this.apiController = apiController;
    }

    void loadCustomerProfiles(int pageNumber) {
        apiController.getCustomerProfiles(pageNumber, new Callback.MultiEntityListener() {
            @Override
            public void onError(Object error) {
                view.setError(error);
            }

            @Override
            public void onSuccess(Object data) {
                MultiEntityResponse response = (MultiEntityResponse) data;
                view.setMeta(response.meta);
                // The array is copied into a new ArrayList, so the view gets a mutable list of its
                // own.
                view.setCustomerProfiles(new ArrayList<>(Arrays.asList(response.data)));
            }
        });
    }

}
