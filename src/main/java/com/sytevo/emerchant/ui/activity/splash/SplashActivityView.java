/*
 * Results the splash presenter sends back: a sorted list of branches or an error payload.
 */
package com.sytevo.emerchant.ui.activity.splash;

import com.sytevo.emerchant.model.TableAddressItem;

import java.util.List;

interface SplashActivityView {
    void setBranches(List<TableAddressItem> branches);

    void setError(Object msg);

}
