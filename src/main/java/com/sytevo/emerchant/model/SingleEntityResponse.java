/*
 * One-resource response: a single data entity plus the inherited included array.
 */
package com.sytevo.emerchant.model;

import com.google.gson.Gson;

public class SingleEntityResponse extends EntityResponse {
    public Entity data;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
