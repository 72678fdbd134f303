/*
 * One resource as a type and id, with attributes and relationship links parsed into nested
 * objects; toString prints it as JSON.
 */
package com.sytevo.emerchant.model;

import com.google.gson.Gson;
import com.sytevo.emerchant.model.base.BaseModel;

public class Entity implements BaseModel {
    public String type;
    public String id;
    public AttributesBase attributes;
    public RelationshipsBase relationships;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
