/*
 * Lets the report presenter hand an error object back to its screen.
 */
package com.sytevo.emerchant.ui.fragment.report;

interface ReportFragmentView {

    void displayReturnError(Object object);
}
