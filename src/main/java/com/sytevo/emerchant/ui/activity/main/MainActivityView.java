/*
 * Callbacks that report a branch list or an error to MainActivity.
 */
package com.sytevo.emerchant.ui.activity.main;

import com.sytevo.emerchant.model.Entity;

import java.util.List;

interface MainActivityView {
    void setBranches(List<Entity> list);

    void setError(Object obj);
}
