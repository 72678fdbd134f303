/*
 * Callbacks the account presenter uses to hand its screen a profile, a password-change success or
 * an error.
 */
package com.sytevo.emerchant.ui.fragment.account;

import com.sytevo.emerchant.model.TableAddressItem;

interface AccountFragmentView {
    void getAccountProfile(TableAddressItem tableAddressItem);

    void returnPassword();

    void setError(Object error);
}
