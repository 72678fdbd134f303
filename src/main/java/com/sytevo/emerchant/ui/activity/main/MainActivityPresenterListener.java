/*
 * Relays a multi-entity callback to the presenter's view: errors go to setError, and a success
 * result is turned into an entity list by AppUtil.getMultiEntity for setBranches.
 */
package com.sytevo.emerchant.ui.activity.main;

import com.sytevo.emerchant.ui.listener.Callback.MultiEntityListener;
import com.sytevo.emerchant.utils.AppUtil;

class MainActivityPresenterListener implements MultiEntityListener {
    MainActivityPresenter presenter;

    @Override
    public void onError(Object obj) {
        this.presenter.view.setError(obj);
    }

    @Override
    public void onSuccess(Object obj) {
        this.presenter.view.setBranches(AppUtil.getMultiEntity(obj));
    }
}
