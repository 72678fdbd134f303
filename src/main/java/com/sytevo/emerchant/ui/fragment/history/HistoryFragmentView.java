/*
 * Callbacks the history presenter uses to deliver a page of reservations, its meta, an updated
 * reservation or an error.
 */
package com.sytevo.emerchant.ui.fragment.history;

import com.sytevo.emerchant.model.Entity;
import com.sytevo.emerchant.model.base.Meta;

import java.util.List;

interface HistoryFragmentView {

    void setHistory(List<Entity> data);

    void setMeta(Meta meta);

    void setReservationStatus(Entity entity);

    void setError(Object object);
}
