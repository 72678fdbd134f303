/*
 * Pairs a reservation entity with its table address details.
 */
package com.sytevo.emerchant.model;

public class ReservationItem {
    public Entity reservation;
    public TableAddressItem tableAddress;
}
