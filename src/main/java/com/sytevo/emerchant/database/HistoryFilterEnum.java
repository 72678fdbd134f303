/*
 * Three history time ranges; Constants holds their display labels separately.
 */
package com.sytevo.emerchant.database;

public enum HistoryFilterEnum {
    THIS_WEEK,
    THIS_MONTH,
    ALL_TIME
}
