/*
 * Forwards an email to ApiController.forgotPasswordMerchant. It maps the callback's success to
 * view.returnPassword and its error to view.displayError, passing the error payload through
 * unchanged.
 */
package com.sytevo.emerchant.ui.activity.password;

import com.sytevo.emerchant.controller.ApiController;
import com.sytevo.emerchant.ui.listener.Callback;

public class PasswordActivityPresenter {

    private PasswordActivityView view;
    private ApiController apiController;

    public PasswordActivityPresenter(PasswordActivityView view, ApiController apiController) {
        this.view = view;
        this.apiController = apiController;
    }

    public void resetPassword(String email){
        apiController.forgotPasswordMerchant(email, new Callback.SingleEntityListener() {
            @Override
            public void onSuccess(Object msg) {
                // The success payload is dropped, and the view shows its own fixed message.
                view.returnPassword();
            }

            @Override
            public void onError(Object msg) {
                view.displayError(msg);
            }


        });
    }
}
