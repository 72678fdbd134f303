/*
 * To-many link: wraps an array of entities under the key data.
 */
package com.sytevo.emerchant.model;

import com.google.gson.Gson;

public class MultiEntityWrapper {
    public Entity[] data;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
