/*
 * Bare type and id pair, with no attributes or relationships.
 */
package com.sytevo.emerchant.model;

public class Payload {
    public String type;
    public String id;
}
