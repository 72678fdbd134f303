/*
 * ButterKnife binding for HistoryFragment: the constructor finds each required view in the
 * inflated layout and writes it into the fragment's fields, and unbind nulls them again. The
 * findRequired calls throw if an id is missing or has the wrong type, naming the field in the
 * message. The filter label is the only view given a click handler, so its View is kept in
 * viewFilterDateTime until unbind removes that listener.
 */
package com.sytevo.emerchant.ui.fragment.history;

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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytevo.emerchant.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  private View viewFilterDateTime;

  @UiThread
  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    View view;
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
    // A single lookup serves both the field and the click handler, which is why the message names
    // both.
    view = Utils.findRequiredView(source, R.id.tv_filter_date_time, "field 'tv_filter_date_time' and method 'onClickDateTimeFilter'");
    target.tv_filter_date_time = Utils.castView(view, R.id.tv_filter_date_time, "field 'tv_filter_date_time'", TextView.class);
    viewFilterDateTime = view;
    // DebouncingOnClickListener drops clicks arriving while an earlier one is still pending, so a
    // quick double tap runs onClickDateTimeFilter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDateTimeFilter();
      }
    });
    target.pb_loader = Utils.findRequiredViewAsType(source, R.id.pb_loader, "field 'pb_loader'", ProgressBar.class);
    target.nsv_history = Utils.findRequiredViewAsType(source, R.id.nsv_history, "field 'nsv_history'", NestedScrollView.class);
    target.layout_empty_recycler = Utils.findRequiredViewAsType(source, R.id.layout_empty_recycler, "field 'layout_empty_recycler'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws; the local copy lets the
    // fields still be nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_refresh_layout = null;
    target.rv_history = null;
    target.tv_filter_date_time = null;
    target.pb_loader = null;
    target.nsv_history = null;
    target.layout_empty_recycler = null;

    // Removing the listener stops the view from calling back into the fragment after unbinding.
    viewFilterDateTime.setOnClickListener(null);
    viewFilterDateTime = null;
  }
}
