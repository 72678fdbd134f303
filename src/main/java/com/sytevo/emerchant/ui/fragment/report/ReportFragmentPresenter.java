/*
 * Keeps the ReportFragmentView and ApiController it is given; it declares no operations beyond
 * construction.
 */
package com.sytevo.emerchant.ui.fragment.report;

import com.sytevo.emerchant.controller.ApiController;

class ReportFragmentPresenter {

    private ReportFragmentView view;
    private ApiController apiController;

    ReportFragmentPresenter(ReportFragmentView view, ApiController apiController) {
        this.view = view;
        this.apiController = apiController;
    }
}
