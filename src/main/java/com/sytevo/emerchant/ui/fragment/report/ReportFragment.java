/*
 * Reports tab, built the same way as the feedback tab. After BaseFragment's injection, onCreate
 * sets the toolbar title with no back arrow and builds a ReportFragmentPresenter with the injected
 * ApiController. It inflates the shared empty-list layout. onViewCreated passes zero items, the
 * list, the empty view and FragmentEnum.REPORTS to AppUtil.showEmptyLayout. displayReturnError
 * forwards any error to the activity's dialog.
 */
package com.sytevo.emerchant.ui.fragment.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytevo.emerchant.R;
import com.sytevo.emerchant.controller.ApiController;
import com.sytevo.emerchant.database.FragmentEnum;
import com.sytevo.emerchant.di.component.FragmentComponent;
import com.sytevo.emerchant.ui.fragment.base.BaseFragment;
import com.sytevo.emerchant.utils.AppUtil;

import javax.inject.Inject;

/**
 * Reports screen: no report is served yet, so it shows its title and empty layout.
 */
public class ReportFragment extends BaseFragment implements ReportFragmentView {

    @Inject
    ApiController apiController;

    private ReportFragmentPresenter presenter;

    public static ReportFragment newInstance() {
        return new ReportFragment();
    }

    @Override
    protected void injectComponent(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the view exists, so it runs again whenever the fragment is
        // recreated.
        getBaseActivity().setupToolbar(getString(R.string.title_reports), false);
        presenter = new ReportFragmentPresenter(this, apiController);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager places the returned view in its container.
        return inflater.inflate(R.layout.fragment_empty_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Either view is null if its id is absent from the inflated layout.
        AppUtil.showEmptyLayout(0, view.findViewById(R.id.rv_list), view.findViewById(R.id.layout_empty_recycler), FragmentEnum.REPORTS);
    }

    @Override
    public void displayReturnError(Object object) {
        // showError needs the owning activity as its first argument, hence the repeated call.
        getBaseActivity().showError(getBaseActivity(), object);
    }
}
