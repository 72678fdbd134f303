/*
 * Paging numbers for a list; keys missing from the JSON leave their fields at 0.
 */
package com.sytevo.emerchant.model.base;

import com.google.gson.Gson;

public class Page {
    public int last;
    public int next;
    public int number;
    public int prev;
    public int first;
    public int size;
    public int total;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
