/*
 * Twelve lowercase names for session, notification-token and table-address values. Renaming a
 * member changes its name() text.
 */
package com.sytevo.emerchant.database;

public enum  Prefkey {
    session_token,
    session_head,
    session_user_id,
    session_profile_id,
    session_name,
    session_url,
    session_type,
    session_username,
    session_email,
    fcm_token_is_sent_to_server,
    fcm_registration_token,
    table_address_id
}
