/*
 * Mutable holder for shop, job order, checkout, consignment and related entities. Nothing is set
 * here, so every field starts null until assigned.
 */
package com.sytevo.emerchant.model;

import java.util.List;

public class State {
    public String consignmentProfile;
    public Entity shop;
    public Entity job_order;
    public Entity customerProfile;
    public Entity checkout;
    public Entity consignment;
    public Entity[] discounts;
    public List<Entity> deliverables;
    public Entity[] shops;
    public Entity[] job_orders;
    public Entity[] job_orders_deliverables;
    public String consignment_id;
    public List<Object> objects;
}
