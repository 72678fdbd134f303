/*
 * Connects a branch row holder's selection icon to its view inside the inflated row, and clears
 * that reference again on unbind.
 */
package com.sytevo.emerchant.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevo.emerchant.R;

public class BranchListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BranchListAdapter.ViewHolder target;

  @UiThread
  public BranchListAdapter$ViewHolder_ViewBinding(BranchListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Finds the view by id and casts it to ImageView. The lookup fails if the row has no view with
    // that id.
    target.iv_branch_selected = Utils.findRequiredViewAsType(source, R.id.iv_branch_selected, "field 'iv_branch_selected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BranchListAdapter.ViewHolder target = this.target;
    // The target is nulled below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_branch_selected = null;
  }
}
