/*
 * List response: a data array plus meta counts and paging, alongside the inherited included array.
 */
package com.sytevo.emerchant.model;

import com.google.gson.Gson;
import com.sytevo.emerchant.model.base.Meta;

public class MultiEntityResponse extends EntityResponse {
    public Meta meta;
    public Entity[] data;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
