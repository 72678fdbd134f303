/*
 * Abstract base whose included array both single and multi responses inherit.
 */
package com.sytevo.emerchant.model;

import com.google.gson.Gson;

public abstract class EntityResponse {
    public Entity[] included;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
