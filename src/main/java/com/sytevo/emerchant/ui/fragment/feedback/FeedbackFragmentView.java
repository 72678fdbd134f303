/*
 * Declares the one callback a feedback screen implements to show an error object.
 */
package com.sytevo.emerchant.ui.fragment.feedback;

interface FeedbackFragmentView
{
    //<editor-fold desc="Methods">
    void displayReturnError(Object object);
    //</editor-fold>
}
