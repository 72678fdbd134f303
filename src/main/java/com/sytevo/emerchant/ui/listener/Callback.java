/*
 * Groups the listener interfaces that screens and adapters implement to receive pushed
 * reservations, connection loss, item clicks and request results.
 */
package com.sytevo.emerchant.ui.listener;

import com.sytevo.emerchant.model.Entity;
import com.sytevo.emerchant.model.ReservationPusherResponse;

public class Callback {

    public interface FragmentCommunicator {
        void onOfflineConnection();
        void passDataFromPusher(ReservationPusherResponse reservation);
        void passDataFromTableAddress();
    }

    public interface OnItemClick {
        void onItemClick(Entity entity, int position);
    }

    /**
     * Both result listeners pass plain Object values, so implementations must cast to the type the
     * caller actually delivers.
     */
    public interface MultiEntityListener {
        void onError(Object object);

        void onSuccess(Object object);
    }

    public interface SingleEntityListener {
        void onError(Object object);
        void onSuccess(Object object);
    }

}
