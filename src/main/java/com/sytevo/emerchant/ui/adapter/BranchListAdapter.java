/*
 * Shows branches in a RecyclerView and marks the one whose id matches the branch id saved in
 * preferences with a visible icon. Each row holder binds its icon when it is created. It forwards
 * taps, with the tapped Entity and its position, to a callback set through setCallback.
 * updateBranchAdapter swaps in a whole new list and redraws every row.
 */
package com.sytevo.emerchant.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytevo.emerchant.R;
import com.sytevo.emerchant.database.Preferences;
import com.sytevo.emerchant.database.Prefkey;
import com.sytevo.emerchant.model.Entity;
import com.sytevo.emerchant.ui.listener.Callback;

import java.util.List;

public class BranchListAdapter extends RecyclerView.Adapter<BranchListAdapter.ViewHolder> {
    private Context context;
    private List<Entity> branchList;
    /**
     * This is optional; while it is null, tapping a row does nothing.
     */
    private Callback.OnItemClick callback;

    public BranchListAdapter(Context context, List<Entity> branchList){
        this.context = context;
        this.branchList = branchList;
    }

    @Override
    public int getItemCount() {
        return branchList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The match ignores case, so "AB12" in preferences matches an id of "ab12". The preference
        // is read on every bind, so a change to it shows only after the rows are rebound.
        boolean isSelected = branchList.get(position).id.equalsIgnoreCase(Preferences.getString(Prefkey.table_address_id));
        // INVISIBLE keeps the icon's space in the layout, so selected and unselected rows do not
        // shift.
        holder.iv_branch_selected.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_branch, viewGroup, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_branch_selected) ImageView iv_branch_selected;

        ViewHolder(View view) {
            super(view);
            // Fills the @BindView field from this row's view; onBindViewHolder relies on it being
            // set.
            ButterKnife.bind(this, view);

            // The listener is attached once per holder, not on each bind. The row's position is
            // therefore looked up at tap time instead of being captured when the listener is
            // created.
            view.setOnClickListener(v -> dispatchBranchItemClick(v));
        }

        private void dispatchBranchItemClick(View view){
            // The position can be NO_POSITION for a holder that is no longer tied to a row, and
            // such taps are dropped.
            final int position = getLayoutPosition();

            if(callback != null && position != RecyclerView.NO_POSITION){
                Entity branchModel = branchList.get(position);
                callback.onItemClick(branchModel, position);
            }
        }
    }

    public void setCallback(Callback.OnItemClick callback) {
        this.callback = callback;
    }

    public void updateBranchAdapter(List<Entity> branchList){
        // Stores the caller's list itself, not a copy.
        this.branchList = branchList;

        notifyDataSetChanged();
    }

}
