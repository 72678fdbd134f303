/*
 * Wires the layout's views into PasswordActivityActivity's fields and routes both the reset and
 * back buttons to onViewClicked through debouncing click listeners. The one-argument constructor
 * binds against the window's decor view, so setContentView must have run first. unbind clears the
 * fields and listeners and may run only once.
 */
package com.sytevo.emerchant.ui.activity.password;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytevo.emerchant.R;

public class PasswordActivityActivity_ViewBinding implements Unbinder {
  private PasswordActivityActivity target;

  private View resetButtonView;

  private View backButtonView;

  @UiThread
  public PasswordActivityActivity_ViewBinding(PasswordActivityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordActivityActivity_ViewBinding(final PasswordActivityActivity target,
      View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if an id is missing from the layout or the view has the wrong
    // type. The layout must therefore contain all four ids.
    target.et_password_reset = Utils.findRequiredViewAsType(source, R.id.et_password_reset, "field 'et_password_reset'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_password_reset, "field 'btn_password_reset' and method 'onViewClicked'");
    target.btn_password_reset = Utils.castView(view, R.id.btn_password_reset, "field 'btn_password_reset'", ConstraintLayout.class);
    // The raw view is kept so that unbind can remove its listener.
    resetButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pb_reset_password = Utils.findRequiredViewAsType(source, R.id.pb_reset_password, "field 'pb_reset_password'", ProgressBar.class);
    // The back button has no field, and only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.btn_password_back, "method 'onViewClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordActivityActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_password_reset = null;
    target.btn_password_reset = null;
    target.pb_reset_password = null;

    resetButtonView.setOnClickListener(null);
    resetButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
