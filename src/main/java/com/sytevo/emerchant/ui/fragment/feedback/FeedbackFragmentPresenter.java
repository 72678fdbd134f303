/*
 * Holds the feedback view and the API controller passed to its constructor; it declares no
 * methods, so neither field is read here.
 */
package com.sytevo.emerchant.ui.fragment.feedback;

import com.sytevo.emerchant.controller.ApiController;

class FeedbackFragmentPresenter
{
    //<editor-fold desc="Global Variables">
    private ApiController apiController;
    private FeedbackFragmentView view;
    //</editor-fold>

    //<editor-fold desc="Constructor">
    FeedbackFragmentPresenter(FeedbackFragmentView view, ApiController apiController)
    {
        this.view = view;
        this.apiController = apiController;
    }
    //</editor-fold>
}
