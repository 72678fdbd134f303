/*
 * Callbacks through which UpcomingFragmentPresenter hands list pages, paging data, status updates
 * and errors back to UpcomingFragment.
 */
package com.sytevo.emerchant.ui.fragment.upcoming;

import com.sytevo.emerchant.model.Entity;
import com.sytevo.emerchant.model.base.Meta;

import java.util.List;

interface UpcomingFragmentView {

    void setUpcomingReservation(List<Entity> reservationList);

    void setError(Object data);

    void setMeta(Meta meta);

    void setReservationStatus(Entity reservation);

}
