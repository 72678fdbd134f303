/*
 * Empty class with no fields, so it carries no response data.
 */
package com.sytevo.emerchant.model;

public class HeadResponse {
}
