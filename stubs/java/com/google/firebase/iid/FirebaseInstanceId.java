package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.sytevo.emerchant.eMerchant;

import java.util.UUID;

/**
 * Stand-in for Firebase's instance id, which needs Google's cloud: gives this install a token of
 * its own, made once and kept.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public synchronized String getToken() {
        SharedPreferences preferences = eMerchant.getContext().getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).commit();
        }
        return token;
    }
}
