/*
 * Looks up ten views of the upcoming-reservations screen inside a given root view and stores them
 * in the fragment's fields, then clears those fields again when unbind is called. The constructor
 * runs on the UI thread and must finish before the fragment touches these fields. Each lookup
 * fails at bind time if the id is absent or the view has another type, so layout and fields must
 * stay in step. unbind may be called only once per binding.
 */
package com.sytevo.emerchant.ui.fragment.upcoming;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevo.emerchant.R;

public class UpcomingFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment; it becomes null once bindings are cleared.
   */
  private UpcomingFragment target;

  @UiThread
  public UpcomingFragment_ViewBinding(UpcomingFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when this id is missing or has the wrong
    // view type.
    target.rv_reservation = Utils.findRequiredViewAsType(source, R.id.rv_reservation, "field 'rv_reservation'", RecyclerView.class);
    target.tv_guest_count = Utils.findRequiredViewAsType(source, R.id.tv_guest_count, "field 'tv_guest_count'", TextView.class);
    target.tv_booking_count = Utils.findRequiredViewAsType(source, R.id.tv_booking_count, "field 'tv_booking_count'", TextView.class);
    target.tv_guest_label = Utils.findRequiredViewAsType(source, R.id.tv_guest_label, "field 'tv_guest_label'", TextView.class);
    target.tv_booking_label = Utils.findRequiredViewAsType(source, R.id.tv_booking_label, "field 'tv_booking_label'", TextView.class);
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.layout_empty_recycler = Utils.findRequiredViewAsType(source, R.id.layout_empty_recycler, "field 'layout_empty_recycler'", ConstraintLayout.class);
    target.nsv_upcoming = Utils.findRequiredViewAsType(source, R.id.nsv_upcoming, "field 'nsv_upcoming'", NestedScrollView.class);
    target.pb_loader = Utils.findRequiredViewAsType(source, R.id.pb_loader, "field 'pb_loader'", ProgressBar.class);
    target.layout_upcoming_reservation_header = Utils.findRequiredViewAsType(source, R.id.layout_upcoming_reservation_header, "field 'layout_upcoming_reservation_header'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpcomingFragment target = this.target;
    // A second unbind call ends here with an exception, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree, so later access
    // sees null.
    target.rv_reservation = null;
    target.tv_guest_count = null;
    target.tv_booking_count = null;
    target.tv_guest_label = null;
    target.tv_booking_label = null;
    target.swipe_refresh_layout = null;
    target.layout_empty_recycler = null;
    target.nsv_upcoming = null;
    target.pb_loader = null;
    target.layout_upcoming_reservation_header = null;
  }
}
