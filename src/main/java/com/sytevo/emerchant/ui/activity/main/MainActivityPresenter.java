/*
 * Keeps the view and ApiController handed in by MainActivity.onCreate; the constructor sets both
 * fields once.
 */
package com.sytevo.emerchant.ui.activity.main;

import com.sytevo.emerchant.controller.ApiController;

class MainActivityPresenter {

    private ApiController apiController;
    MainActivityView view;

    MainActivityPresenter(MainActivityView mainActivityView, ApiController apiController) {
        this.view = mainActivityView;
        this.apiController = apiController;
    }
}
