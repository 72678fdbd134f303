/*
 * To-one link: wraps one entity under the key data.
 */
package com.sytevo.emerchant.model;

import com.google.gson.Gson;

public class SingleEntityWrapper {
    public Entity data;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
