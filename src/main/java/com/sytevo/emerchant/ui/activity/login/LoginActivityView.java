/*
 * Callbacks through which the login presenter reports errors, loaded branches and sign-in success.
 */
package com.sytevo.emerchant.ui.activity.login;

import com.sytevo.emerchant.model.TableAddressItem;

import java.util.List;

interface LoginActivityView {
    void setReturnError(Object object);
    void setBranches(List<TableAddressItem> objects);
    void onSuccessLogin();
}
