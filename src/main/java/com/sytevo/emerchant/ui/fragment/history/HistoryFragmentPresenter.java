/*
 * Presenter for the reservation history screen: it turns screen actions into ApiController
 * requests and pushes the answers back through HistoryFragmentView. loadHistory maps the chosen
 * date filter to a DateUtils filter string and asks for one page of reservations.
 * updateReservationStatus maps a status enum to a Constants string and sends it with the entity
 * and seat count. Both requests answer through callbacks that keep a reference to the view and
 * call it whenever the controller responds, and both send failures to view.setError.
 */
package com.sytevo.emerchant.ui.fragment.history;

import com.sytevo.emerchant.controller.ApiController;
import com.sytevo.emerchant.database.Constants;
import com.sytevo.emerchant.database.HistoryFilterEnum;
import com.sytevo.emerchant.database.ReservationStatusEnum;
import com.sytevo.emerchant.model.Entity;
import com.sytevo.emerchant.model.MultiEntityResponse;
import com.sytevo.emerchant.model.SingleEntityResponse;
import com.sytevo.emerchant.ui.listener.Callback;
import com.sytevo.emerchant.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class HistoryFragmentPresenter {

    private HistoryFragmentView view;
    private ApiController apiController;

    HistoryFragmentPresenter(HistoryFragmentView view, ApiController apiController) {
        this.view = view;
        this.apiController = apiController;
    }

    /**
     * pageNumber is passed through unchanged. A null selectedFilter makes the switch throw
     * NullPointerException, and any filter other than THIS_WEEK or THIS_MONTH leaves filter as the
     * empty string it starts with.
     */
    void loadHistory(String pageNumber, HistoryFilterEnum selectedFilter) {
        String filter = "";
        switch (selectedFilter) {
            case THIS_WEEK:
                filter = DateUtils.getFilteredHistoryThisWeek();
                break;
            case THIS_MONTH:
                filter = DateUtils.getFilteredHistoryThisMonth();
                break;
        }

        apiController.getFilteredReservation(pageNumber, filter, new Callback.MultiEntityListener() {
            @Override
            public void onSuccess(Object object) {
                MultiEntityResponse response = (MultiEntityResponse) object;
                // A null response makes no view call at all, neither data nor error.
                if (response != null) {
                    // Arrays.asList alone gives a fixed-size list, so it is copied into an
                    // ArrayList; meta reaches the view before the rows.
                    List<Entity> data = new ArrayList<>(Arrays.asList(response.data));
                    view.setMeta(response.meta);
                    view.setHistory(data);
                }
            }

            @Override
            public void onError(Object object) {
                view.setError(object);
            }
        });
    }

    /**
     * The == checks accept null, so a null or unhandled statusEnum sends the initial empty status
     * string.
     */
    void updateReservationStatus(Entity entity, int numberOfSeats, ReservationStatusEnum statusEnum) {
        String status = "";
        if(statusEnum == ReservationStatusEnum.ATTENDING)
            status = Constants.RESERVATION_STATUS_ATTENDING;
        else if (statusEnum == ReservationStatusEnum.ATTENDED)
            status = Constants.RESERVATION_STATUS_ATTENDED;
        else if (statusEnum == ReservationStatusEnum.NO_SHOW)
            status = Constants.RESERVATION_STATUS_NO_SHOW;
        // The seat count goes to the controller with the entity, but the view only receives the
        // returned entity.
        apiController.updateStatusReservation(entity, numberOfSeats, status, new Callback.SingleEntityListener() {
            @Override
            public void onSuccess(Object object) {
                SingleEntityResponse response = (SingleEntityResponse) object;
                // A null response is ignored; only response.data reaches the view.
                if (response != null)
                    view.setReservationStatus(response.data);
            }

            @Override
            public void onError(Object object) {
                view.setError(object);
            }
        });
    }
}
