/*
 * Connects the five text views of a customer row holder to views found by id in the inflated row,
 * and clears all five references again on unbind. The constructor runs once per holder, before any
 * field is read, and unbind may be called only once.
 */
package com.sytevo.emerchant.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevo.emerchant.R;

public class CustomerListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerListAdapter.ViewHolder target;

  @UiThread
  public CustomerListAdapter$ViewHolder_ViewBinding(CustomerListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to TextView. It fails if the row layout has no
    // view with that id, so a renamed id is reported here, not later as a null field.
    target.tv_customer_name = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tv_customer_name'", TextView.class);
    target.tv_customer_date = Utils.findRequiredViewAsType(source, R.id.tv_customer_date, "field 'tv_customer_date'", TextView.class);
    target.tv_customer_number = Utils.findRequiredViewAsType(source, R.id.tv_customer_number, "field 'tv_customer_number'", TextView.class);
    target.tv_customer_email = Utils.findRequiredViewAsType(source, R.id.tv_customer_email, "field 'tv_customer_email'", TextView.class);
    target.tv_customer_booking_count = Utils.findRequiredViewAsType(source, R.id.tv_customer_booking_count, "field 'tv_customer_booking_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerListAdapter.ViewHolder target = this.target;
    // The target is nulled below, so a repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_customer_name = null;
    target.tv_customer_date = null;
    target.tv_customer_number = null;
    target.tv_customer_email = null;
    target.tv_customer_booking_count = null;
  }
}
