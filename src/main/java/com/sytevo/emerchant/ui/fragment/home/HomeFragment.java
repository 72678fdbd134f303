/*
 * Hosts the upcoming reservations screen: a ViewPager with a TabLayout over three UpcomingFragment
 * pages built with Constants.TODAY, TOMORROW and THIS_WEEK. apiController must be injected before
 * onCreate, which builds the presenter from it and sets the toolbar title through the base
 * activity. onCreateView inflates the layout and binds viewPager and tabLayout, onViewCreated then
 * fills the pager, and onDestroyView releases the bindings, so a new adapter and new pages are
 * made each time the view is created.
 */
package com.sytevo.emerchant.ui.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.sytevo.emerchant.R;
import com.sytevo.emerchant.controller.ApiController;
import com.sytevo.emerchant.database.Constants;
import com.sytevo.emerchant.di.component.FragmentComponent;
import com.sytevo.emerchant.ui.adapter.ViewPagerAdapter;
import com.sytevo.emerchant.ui.fragment.base.BaseFragment;
import com.sytevo.emerchant.ui.fragment.upcoming.UpcomingFragment;

import javax.inject.Inject;

public class HomeFragment extends BaseFragment implements HomeFragmentView {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @Inject
    ApiController apiController;

    private HomeFragmentPresenter presenter;
    private ViewPagerAdapter viewPagerAdapter;
    private Unbinder unbinder;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * The pages are nested in this fragment, so they use the child fragment manager. Calling
     * setupWithViewPager before setAdapter still fills the tabs, because TabLayout follows later
     * adapter changes.
     */
    private void setupViewPager(ViewPager viewPager) {
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.addFragment(UpcomingFragment.newInstance(Constants.TODAY), Constants.UPCOMING_RESERVATION_TODAY);
        viewPagerAdapter.addFragment(UpcomingFragment.newInstance(Constants.TOMORROW), Constants.UPCOMING_RESERVATION_TOMORROW);
        viewPagerAdapter.addFragment(UpcomingFragment.newInstance(Constants.THIS_WEEK), Constants.UPCOMING_RESERVATION_THIS_WEEK);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(viewPagerAdapter);
        // With three pages, a limit of 3 reaches every other page from any position, so no page is
        // destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(3);
    }


    @Override
    protected void injectComponent(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBaseActivity().setupToolbar(getString(R.string.title_upcoming_reservation), false);
        presenter = new HomeFragmentPresenter(this, apiController);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is only set in onCreateView, so this relies on that view having been created by
        // this fragment.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewPager(viewPager);
    }
}
