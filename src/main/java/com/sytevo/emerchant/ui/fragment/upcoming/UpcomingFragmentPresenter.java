/*
 * Sits between UpcomingFragment and ApiController. It requests one page of reservations with the
 * date filter the fragment built, and it sends status and seat updates. Results and errors go back
 * through UpcomingFragmentView, and a null success response is dropped without any call to the
 * view.
 */
package com.sytevo.emerchant.ui.fragment.upcoming;

import com.sytevo.emerchant.controller.ApiController;
import com.sytevo.emerchant.database.Constants;
import com.sytevo.emerchant.database.ReservationStatusEnum;
import com.sytevo.emerchant.model.Entity;
import com.sytevo.emerchant.model.MultiEntityResponse;
import com.sytevo.emerchant.model.SingleEntityResponse;
import com.sytevo.emerchant.ui.listener.Callback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class UpcomingFragmentPresenter {

    private UpcomingFragmentView view;
    private ApiController apiController;

    UpcomingFragmentPresenter(UpcomingFragmentView view, ApiController apiController) {
        this.view = view;
        this.apiController = apiController;
    }

    /**
     * filters is the date filter string from DateUtils, chosen by the fragment's type.
     */
    void loadUpcomingReservations(int page, String filters) {
        apiController.getUpcomingReservation(page, filters, new Callback.MultiEntityListener() {
            @Override
            public void onError(Object obj) {
                view.setError(obj);
            }

            @Override
            public void onSuccess(Object obj) {
                MultiEntityResponse multiEntityResponse = (MultiEntityResponse) obj;
                if (multiEntityResponse != null) {
                    // Copies the data array into a list. setMeta is called before
                    // setUpcomingReservation, because the latter reads meta.page.number to decide
                    // between replacing and appending.
                    List<Entity> reservationList = new ArrayList<>(Arrays.asList(multiEntityResponse.data));
                    view.setMeta(multiEntityResponse.meta);
                    view.setUpcomingReservation(reservationList);
                }
            }
        });
    }

    void updateReservationStatus(Entity reservation, int numberOfSeats, ReservationStatusEnum reservationStatusEnum) {
        // An enum that matches none of the three statuses, null included, leaves status empty, and
        // the request is still made.
        String status = "";
        if (reservationStatusEnum == ReservationStatusEnum.ATTENDING) {
            status = Constants.RESERVATION_STATUS_ATTENDING;
        } else if (reservationStatusEnum == ReservationStatusEnum.ATTENDED) {
            status = Constants.RESERVATION_STATUS_ATTENDED;
        } else if (reservationStatusEnum == ReservationStatusEnum.NO_SHOW) {
            status = Constants.RESERVATION_STATUS_NO_SHOW;
        }
        // numberOfSeats is sent whatever status is chosen.
        apiController.updateStatusReservation(reservation, numberOfSeats, status, new Callback.SingleEntityListener() {
            @Override
            public void onError(Object data) {
                view.setError(data);
            }

            @Override
            public void onSuccess(Object data) {
                SingleEntityResponse singleEntityResponse = (SingleEntityResponse) data;
                if (singleEntityResponse != null) {
                    view.setReservationStatus(singleEntityResponse.data);
                }
            }
        });
    }
}
