/*
 * Connects AccountFragment to its inflated layout: the constructor finds each bound view by id,
 * checks its type, stores it in the matching field and makes both buttons call onViewClicked.
 * unbind undoes all of it, nulling the fields and removing the click listeners, and may run only
 * once per binding; the fragment creates one in onCreateView and unbinds it in onDestroyView.
 */
package com.sytevo.emerchant.ui.fragment.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytevo.emerchant.R;
import com.synnapps.carouselview.CarouselView;

public class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  /**
   * Button views kept only so unbind can remove their click listeners.
   */
  private View btnChangePasswordView;

  private View btnLogoutView;

  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or one of another type throws here at bind time, with the quoted field
    // description in the message, so a layout change that breaks a binding shows up at once.
    target.tvAccountPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_account_price_1, "field 'tvAccountPrice1'", TextView.class);
    target.tvAccountPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_account_price_2, "field 'tvAccountPrice2'", TextView.class);
    target.tvAccountPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_account_price_3, "field 'tvAccountPrice3'", TextView.class);
    target.tvAccountPrice4 = Utils.findRequiredViewAsType(source, R.id.tv_account_price_4, "field 'tvAccountPrice4'", TextView.class);
    target.tvAccountPrice5 = Utils.findRequiredViewAsType(source, R.id.tv_account_price_5, "field 'tvAccountPrice5'", TextView.class);
    target.tv_account_name = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tv_account_name'", TextView.class);
    target.tv_account_description = Utils.findRequiredViewAsType(source, R.id.tv_account_description, "field 'tv_account_description'", TextView.class);
    target.tv_account_hours = Utils.findRequiredViewAsType(source, R.id.tv_account_hours, "field 'tv_account_hours'", TextView.class);
    target.tv_account_atmosphere = Utils.findRequiredViewAsType(source, R.id.tv_account_atmosphere, "field 'tv_account_atmosphere'", TextView.class);
    target.tv_account_location_name = Utils.findRequiredViewAsType(source, R.id.tv_account_location_name, "field 'tv_account_location_name'", TextView.class);
    target.tv_account_location_address = Utils.findRequiredViewAsType(source, R.id.tv_account_location_address, "field 'tv_account_location_address'", TextView.class);
    target.tv_account_condition = Utils.findRequiredViewAsType(source, R.id.tv_account_condition, "field 'tv_account_condition'", TextView.class);
    target.iv_account_map = Utils.findRequiredViewAsType(source, R.id.iv_account_map, "field 'iv_account_map'", ImageView.class);
    target.cv_account = Utils.findRequiredViewAsType(source, R.id.cv_account, "field 'cv_account'", CarouselView.class);
    view = Utils.findRequiredView(source, R.id.btn_change_password, "method 'onViewClicked'");
    btnChangePasswordView = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // cannot open two password sheets or run logout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFragment target = this.target;
    // The target is read and cleared before anything else, so a second unbind finds null and
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccountPrice1 = null;
    target.tvAccountPrice2 = null;
    target.tvAccountPrice3 = null;
    target.tvAccountPrice4 = null;
    target.tvAccountPrice5 = null;
    target.tv_account_name = null;
    target.tv_account_description = null;
    target.tv_account_hours = null;
    target.tv_account_atmosphere = null;
    target.tv_account_location_name = null;
    target.tv_account_location_address = null;
    target.tv_account_condition = null;
    target.iv_account_map = null;
    target.cv_account = null;

    // Removing the listeners means the buttons no longer reach the fragment through the target
    // captured in each listener.
    btnChangePasswordView.setOnClickListener(null);
    btnChangePasswordView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
