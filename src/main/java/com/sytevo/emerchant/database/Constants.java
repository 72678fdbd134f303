/*
 * Shared string and integer constants. They cover notification bundle keys and values, the
 * reset-email key, reservation status strings, history filter labels, upcoming-reservation labels
 * with matching numeric indexes, and two job identifiers.
 */
package com.sytevo.emerchant.database;

public class Constants {

    public static final String PASSWORD_RESET_EMAIL = "email";

    public static final String FCM_EVENT_NAME = "event-name";
    public static final String FCM_BUNDLE_KEY = "from";
    public static final String FCM_BUNDLE_VALUE = "notification";
    public static final String FCM_TABLE_ADDRESS_ID = "table-address-id";

    //Table Address
    public static final String TABLE_ADDRESSES = "table_addresses";
    public static final String TABLE_ADDRESS = "table_address";

    /**
     * These are lowercase, hyphenated text values for the four states that ReservationStatusEnum
     * names in upper case. The spellings differ, for example "no-show" versus NO_SHOW, so a string
     * comparison must use these values, not enum names.
     */
    public static final String RESERVATION_STATUS_ATTENDING = "attending";
    public static final String RESERVATION_STATUS_ATTENDED = "attended";
    public static final String RESERVATION_STATUS_NO_SHOW = "no-show";
    public static final String RESERVATION_STATUS_CANCELLED = "cancelled";

    /**
     * Display labels with spaces and capitals. They match HistoryFilterEnum members only by
     * meaning, not by name() text.
     */
    public static final String HISTORY_THIS_WEEK = "This Week";
    public static final String HISTORY_THIS_MONTH = "This Month";
    public static final String HISTORY_ALL_TIME = "All Time";

    public static final String NOT_CONNECT = "NOT_CONNECT";

    /**
     * Two distinct job ids, 1000 and 2000. Any further id added beside them should differ from
     * both.
     */
    public static final int FCM_GET_JOB_ID = 1000;
    public static final int FCM_SEND_JOB_ID = 2000;

    public static final String UPCOMING_RESERVATION_TYPE = "reservation_type";

    public static final String UPCOMING_RESERVATION_TODAY = "TODAY";
    public static final String UPCOMING_RESERVATION_TOMORROW = "TOMORROW";
    public static final String UPCOMING_RESERVATION_THIS_WEEK = "THIS WEEK";

    /**
     * Indexes 0 to 2 follow the same order as the three upcoming labels above.
     */
    public static final int TODAY = 0;
    public static final int TOMORROW = 1;
    public static final int THIS_WEEK = 2;

}
