/*
 * Callbacks the presenter uses to report reset success or failure.
 */
package com.sytevo.emerchant.ui.activity.password;

public interface PasswordActivityView {
    void returnPassword();
    void displayError(Object msg);
}
