/*
 * Four reservation states, matching the four lowercase status strings in Constants.
 */
package com.sytevo.emerchant.database;

public enum ReservationStatusEnum {
    ATTENDING,
    ATTENDED,
    NO_SHOW,
    CANCELLED
}
