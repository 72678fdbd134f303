/*
 * Keeps the HomeFragmentView and ApiController it is built with; it declares no operations beyond
 * construction.
 */
package com.sytevo.emerchant.ui.fragment.home;

import com.sytevo.emerchant.controller.ApiController;

class HomeFragmentPresenter {

    private HomeFragmentView view;
    private ApiController apiController;

    HomeFragmentPresenter(HomeFragmentView view, ApiController apiController) {
        this.view = view;
        this.apiController = apiController;
    }
}
