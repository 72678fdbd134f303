/*
 * Shows a paged customer list that can be refreshed by swiping. The fragment creates a presenter,
 * which asks ApiController for a page and calls back setMeta then setCustomerProfiles, or calls
 * setError. Page 1 replaces the list and later pages append to it. A scroll listener requests the
 * next page named by the last meta, and page 1 is reloaded by a swipe, by a return to the screen,
 * and by passDataFromTableAddress. While attached, the fragment sits in two MainActivity fields,
 * which onStart sets and onDetach clears.
 */
package com.sytevo.emerchant.ui.fragment.customer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sytevo.emerchant.R;
import com.sytevo.emerchant.controller.ApiController;
import com.sytevo.emerchant.database.FragmentEnum;
import com.sytevo.emerchant.di.component.FragmentComponent;
import com.sytevo.emerchant.model.Entity;
import com.sytevo.emerchant.model.ReservationPusherResponse;
import com.sytevo.emerchant.model.base.Meta;
import com.sytevo.emerchant.ui.activity.main.MainActivity;
import com.sytevo.emerchant.ui.adapter.CustomerListAdapter;
import com.sytevo.emerchant.ui.fragment.base.BaseFragment;
import com.sytevo.emerchant.ui.listener.Callback;
import com.sytevo.emerchant.ui.listener.EndlessRecyclerViewScrollListener;
import com.sytevo.emerchant.utils.AppUtil;
import com.sytevo.emerchant.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CustomerFragment extends BaseFragment implements Callback.FragmentCommunicator, CustomerFragmentView {

    /**
     * Set by the members injector during BaseFragment.onCreate; package-private so that injector
     * can write it.
     */
    @Inject
    ApiController apiController;

    @BindView(R.id.rv_customer)
    RecyclerView rv_customer;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;

    @BindView(R.id.pb_loader)
    ProgressBar pb_loader;

    @BindView(R.id.layout_empty_recycler)
    ConstraintLayout layout_empty_recycler;

    private CustomerListAdapter customerListAdapter;

    /**
     * One backing list shared with the adapter: page 1 clears it, later pages append, and the
     * adapter is given it after each change.
     */
    private List<Entity> customerProfileList = new ArrayList<>();

    private CustomerFragmentPresenter presenter;

    private Unbinder unbinder;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Paging info from the last successful reply; it stays null until the first reply, and while
     * null the scroll listener loads nothing.
     */
    private Meta meta = null;

    /**
     * Set by the first start. A later start is a return to this screen, which reloads page 1.
     */
    private boolean started;


    @Override
    protected void injectComponent(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    public static CustomerFragment newInstance() {
        CustomerFragment fragment = new CustomerFragment();
        // The bundle holds no arguments.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs the injection first, so apiController is already set when the
        // presenter is built below.
        super.onCreate(savedInstanceState);
        getBaseActivity().setupToolbar(getString(R.string.title_customers), false);
        presenter = new CustomerFragmentPresenter(this, apiController);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer, container, false);

        // The Unbinder is kept so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so a reply that arrives after the view is gone must check
        // swipe_refresh_layout and pb_loader for null, as the callbacks below do.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        ((MainActivity) getContext()).onOfflineConnectionCustomerProfile = null;
        ((MainActivity) getContext()).customerProfileCommunicator = null;
    }

    @Override
    public void onOfflineConnection() {
        AppUtil.showOfflineLayout(rv_customer, layout_empty_recycler);
    }

    /**
     * Registers this fragment with MainActivity on every start, and reloads page 1 on a return to
     * the screen. onDetach clears both fields so the activity stops calling into a detached
     * fragment.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((MainActivity)getContext()).onOfflineConnectionCustomerProfile = this;
        ((MainActivity)getContext()).customerProfileCommunicator = this;

        // The spinner shows on every start, but only later starts load here, because onViewCreated
        // has already begun the first load.
        if(swipe_refresh_layout != null)
            swipe_refresh_layout.setRefreshing(true);
        if(started)
            getDataList();
        started = true;
    }

    @Override
    public void passDataFromTableAddress() {
        if(swipe_refresh_layout != null)
            swipe_refresh_layout.setRefreshing(true);
        getDataList();
    }

    @Override
    public void passDataFromPusher( ReservationPusherResponse result) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: paginationLayout passes the layout manager made in setUpCustomerProfile
        // to its scroll listener, and the adapter must exist before the first reply reaches
        // setCustomerProfiles.
        setUpCustomerProfile();
        setOnRefreshLayout();
        paginationLayout();
        getDataList();

    }

    private void setUpCustomerProfile() {
        linearLayoutManager = new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false);
        rv_customer.setLayoutManager(linearLayoutManager);
        customerListAdapter = new CustomerListAdapter(getBaseActivity(), customerProfileList);
        rv_customer.setAdapter(customerListAdapter);
    }

    private void getDataList() {
        // When offline, the spinner stops and the offline layout shows with no server call; when
        // online, page 1 is always requested and its reply replaces the list.
        if (NetworkUtil.getConnectivityStatus(getBaseActivity()) == NetworkUtil.TYPE_NOT_CONNECTED) {
            if(swipe_refresh_layout != null)
                swipe_refresh_layout.setRefreshing(false);
            AppUtil.showOfflineLayout(rv_customer, layout_empty_recycler);
        } else {
            presenter.loadCustomerProfiles(1);
        }
    }

    private void paginationLayout() {
        rv_customer.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The server's next page is used, not the listener's page count; next 3 loads page
                // 3, and next 0 means no more pages, so nothing loads.
                if(meta != null && meta.page.next != 0)
                    presenter.loadCustomerProfiles(meta.page.next);
            }
        });
    }

    private void setOnRefreshLayout() {
        swipe_refresh_layout.setColorSchemeResources(R.color.highlightGreen);
        // A swipe reloads page 1 by the same path as the first load.
        swipe_refresh_layout.setOnRefreshListener(this::getDataList);
    }

    @Override
    public void setMeta(Meta meta) {
        // The presenter calls this before setCustomerProfiles for each reply, and that method
        // reads the value to choose between replacing and appending.
        this.meta = meta;
    }


    @Override
    public void setCustomerProfiles(List<Entity> entityList) {

        // Any exception, such as meta being null, is swallowed and the rest of the update is
        // skipped.
        try {
            // Page 1 replaces the list, so a refresh after three loaded pages drops all three;
            // pages 2 and above append.
            if(meta.page.number == 1)
                customerProfileList.clear();

            customerProfileList.addAll(entityList);
            if(swipe_refresh_layout != null)
                swipe_refresh_layout.setRefreshing(false);

            if(pb_loader != null)
                pb_loader.setVisibility(View.GONE);

            customerListAdapter.updateCustomerProfileAdapter(customerProfileList);
            // Passes the count of the page just received.
            AppUtil.showEmptyLayout(entityList.size(), rv_customer, layout_empty_recycler, FragmentEnum.CUSTOMERS);
        } catch (Exception ignored) {}

    }


    @Override
    public void setError(Object error) {
        if(swipe_refresh_layout != null)
            swipe_refresh_layout.setRefreshing(false);
        // After the user has left, there is no screen to tell.
        if(getBaseActivity() != null)
            getBaseActivity().showError(getBaseActivity(), error);
        // The list is swapped for an error layout built from the same error object.
        AppUtil.showErrorLayout(rv_customer, layout_empty_recycler,error);
    }
}
