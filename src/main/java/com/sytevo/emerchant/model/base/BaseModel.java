/*
 * Empty marker interface, implemented by Entity and ReservationPusherResponse.
 */
package com.sytevo.emerchant.model.base;

public interface BaseModel {
}
