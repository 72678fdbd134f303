/*
 * Seven screen identifiers. Their ordinal values follow declaration order, so reordering changes
 * them.
 */
package com.sytevo.emerchant.database;

public enum FragmentEnum {
    ACCOUNT,
    UPCOMING_RESERVATION,
    RESERVATION_HISTORY,
    CUSTOMERS,
    FEEDBACK,
    REPORTS,
    HELP
}
