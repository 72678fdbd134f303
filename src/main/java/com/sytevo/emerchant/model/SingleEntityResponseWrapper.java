/*
 * Pairs a single-entity response with a request string, both set by the constructor.
 */
package com.sytevo.emerchant.model;

public class SingleEntityResponseWrapper {
    public SingleEntityResponse result;
    public String request;

    public SingleEntityResponseWrapper(SingleEntityResponse entityResponse, String request) {
        this.result = entityResponse;
        this.request = request;
    }
}
