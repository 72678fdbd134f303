/*
 * Callbacks the presenter uses to pass back one page's meta, its entities, or an error.
 */
package com.sytevo.emerchant.ui.fragment.customer;

import com.sytevo.emerchant.model.Entity;
import com.sytevo.emerchant.model.base.Meta;

import java.util.List;

interface CustomerFragmentView {

    void setMeta(Meta meta);
    void setCustomerProfiles(List<Entity> entityList);
    void setError(Object error);

}
