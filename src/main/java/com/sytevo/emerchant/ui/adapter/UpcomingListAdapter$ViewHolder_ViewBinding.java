package com.sytevo.emerchant.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevo.emerchant.R;

/**
 * Fills the holder's six view fields from the row view and clears them again on unbind.
 */
public class UpcomingListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UpcomingListAdapter.ViewHolder target;

  @UiThread
  public UpcomingListAdapter$ViewHolder_ViewBinding(UpcomingListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or the view has another type. The first
    // five are TextViews and the last is an ImageView.
    target.tv_reservation_customer_name = Utils.findRequiredViewAsType(source, R.id.tv_reservation_customer_name, "field 'tv_reservation_customer_name'", TextView.class);
    target.tv_reservation_date_time = Utils.findRequiredViewAsType(source, R.id.tv_reservation_date_time, "field 'tv_reservation_date_time'", TextView.class);
    target.tv_reservation_count = Utils.findRequiredViewAsType(source, R.id.tv_reservation_count, "field 'tv_reservation_count'", TextView.class);
    target.tv_reservation_code = Utils.findRequiredViewAsType(source, R.id.tv_reservation_code, "field 'tv_reservation_code'", TextView.class);
    target.tv_reservation_percent_off = Utils.findRequiredViewAsType(source, R.id.tv_reservation_percent_off, "field 'tv_reservation_percent_off'", TextView.class);
    target.iv_reservation_status = Utils.findRequiredViewAsType(source, R.id.iv_reservation_status, "field 'iv_reservation_status'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpcomingListAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_reservation_customer_name = null;
    target.tv_reservation_date_time = null;
    target.tv_reservation_count = null;
    target.tv_reservation_code = null;
    target.tv_reservation_percent_off = null;
    target.iv_reservation_status = null;
  }
}
