/*
 * Runs the main screen: a navigation drawer that swaps content fragments, plus one reservation
 * channel subscription for the selected branch. The branch list arrives as JSON in the launch
 * intent extras. The selected branch id is kept in Preferences under table_address_id, and
 * getSelectedTableAddress reads it on every call, so switching branch only rewrites that key. The
 * public FragmentCommunicator fields are null-checked wherever used; channel events, branch
 * changes and offline notices go to whichever are set. The drawer alternates between a main menu
 * and a branch list by clearing, then re-inflating, its header and menu.
 */
package com.sytevo.emerchant.ui.activity.main;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonSyntaxException;
import com.sytevo.emerchant.R;
import com.sytevo.emerchant.controller.ApiController;
import com.sytevo.emerchant.controller.PusherManager;
import com.sytevo.emerchant.database.Constants;
import com.sytevo.emerchant.database.Preferences;
import com.sytevo.emerchant.database.Prefkey;
import com.sytevo.emerchant.di.component.ActivityComponent;
import com.sytevo.emerchant.eMerchant;
import com.sytevo.emerchant.model.Entity;
import com.sytevo.emerchant.model.ReservationPusherResponse;
import com.sytevo.emerchant.model.TableAddressItem;
import com.sytevo.emerchant.service.NetworkChangeReceiver;
import com.sytevo.emerchant.service.fcm.FirebaseGetTokenService;
import com.sytevo.emerchant.ui.activity.base.BaseActivity;
import com.sytevo.emerchant.ui.fragment.account.AccountFragment;
import com.sytevo.emerchant.ui.fragment.customer.CustomerFragment;
import com.sytevo.emerchant.ui.fragment.feedback.FeedbackFragment;
import com.sytevo.emerchant.ui.fragment.history.HistoryFragment;
import com.sytevo.emerchant.ui.fragment.home.HomeFragment;
import com.sytevo.emerchant.ui.fragment.report.ReportFragment;
import com.sytevo.emerchant.ui.listener.Callback.FragmentCommunicator;
import com.sytevo.emerchant.utils.AppUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import mehdi.sakout.fancybuttons.FancyButton;

public class MainActivity extends BaseActivity implements
    NavigationView.OnNavigationItemSelectedListener,
    MainActivityView {

    /**
     * Assigned by MainActivity_MembersInjector.injectApiController, which is why the field is
     * package-visible rather than private.
     */
    @Inject
    ApiController apiController;

    /**
     * Every communicator may be null and is checked before each call, so an unset one simply
     * misses that broadcast; the account and customer communicators get branch changes but not
     * channel events.
     */
    public FragmentCommunicator accountProfileCommunicator;
    public FragmentCommunicator customerProfileCommunicator;
    public FragmentCommunicator historyAllTimeCommunicator;
    public FragmentCommunicator historyThisMonthCommunicator;
    public FragmentCommunicator historyThisWeekCommunicator;
    /**
     * The onOfflineConnection-prefixed fields are called only from onOfflineConnection().
     */
    public FragmentCommunicator onOfflineConnectionCustomerProfile;
    public FragmentCommunicator onOfflineConnectionHistoryAllTime;
    public FragmentCommunicator onOfflineConnectionHistoryThisMonth;
    public FragmentCommunicator onOfflineConnectionHistoryThisWeek;
    public FragmentCommunicator onOfflineConnectionUpcomingThisWeek;
    public FragmentCommunicator onOfflineConnectionUpcomingToday;
    public FragmentCommunicator onOfflineConnectionUpcomingTomorrow;
    public FragmentCommunicator upcomingThisWeekCommunicator;
    public FragmentCommunicator upcomingTodayCommunicator;
    public FragmentCommunicator upcomingTomorrowCommunicator;

    private DrawerLayout drawerLayout;
    private IntentFilter intentFilter;
    private MainActivityPresenter presenter;
    private NavigationView navigationView;
    private NetworkChangeReceiver receiver;
    /**
     * Holds the menu id of the screen shown, the account_layout view id for the account screen, or
     * 0 after a branch tap; a matching id stops a tap from replacing the fragment again.
     */
    private int selected_item;
    /**
     * Starts empty, so with no intent extras the isEmpty checks skip all branch and greeting text.
     */
    private List<TableAddressItem> tableAddressItems = new ArrayList<>();
    /**
     * These two views are re-bound each time setupMainNavigation inflates a new header, so they
     * always point at the current main header.
     */
    private TextView tv_header_branch;
    private TextView tv_restaurant_name;

    /**
     * Receives events on the reservation channel of the stored branch. The payload is parsed as
     * JSON and passed to the upcoming and history screens only.
     */
    PusherManager.ReservationChannelListener reservationChannelListener = new PusherManager.ReservationChannelListener() {
        @Override
        public void onReceived(String addressId, String data) {
            try {
                ReservationPusherResponse reservationPusherResponse = eMerchant.getGson()
                    .fromJson(data, ReservationPusherResponse.class);
                if (reservationPusherResponse != null) {
                    if (upcomingTodayCommunicator != null) {
                        upcomingTodayCommunicator
                            .passDataFromPusher(reservationPusherResponse);
                    }

                    if (upcomingTomorrowCommunicator != null) {
                        upcomingTomorrowCommunicator
                                .passDataFromPusher(reservationPusherResponse);
                    }

                    if (upcomingThisWeekCommunicator != null) {
                        upcomingThisWeekCommunicator
                                .passDataFromPusher(reservationPusherResponse);
                    }

                    if (historyThisWeekCommunicator != null) {
                        historyThisWeekCommunicator
                                .passDataFromPusher(reservationPusherResponse);
                    }

                    if (historyThisMonthCommunicator != null) {
                        historyThisMonthCommunicator
                                .passDataFromPusher(reservationPusherResponse);
                    }

                    if (historyAllTimeCommunicator != null) {
                        historyAllTimeCommunicator
                                .passDataFromPusher(reservationPusherResponse);
                    }
                }

            } catch (JsonSyntaxException e) {
                // A malformed payload is dropped without reaching any screen.
                return;
            }
        }
    };

    /**
     * Asks each set upcoming, history, customer and account communicator to reload; it is called
     * after table_address_id changes, so the new id is already stored.
     */
    private void getDataForNewTableAddress() {
        if (upcomingTodayCommunicator != null) {
            upcomingTodayCommunicator.passDataFromTableAddress();
        }
        if (upcomingTomorrowCommunicator != null) {
            upcomingTomorrowCommunicator.passDataFromTableAddress();
        }
        if (upcomingThisWeekCommunicator != null) {
            upcomingThisWeekCommunicator.passDataFromTableAddress();
        }
        if (historyThisWeekCommunicator != null) {
            historyThisWeekCommunicator.passDataFromTableAddress();
        }
        if (historyThisMonthCommunicator != null) {
            historyThisMonthCommunicator.passDataFromTableAddress();
        }
        if (historyAllTimeCommunicator != null) {
            historyAllTimeCommunicator.passDataFromTableAddress();
        }
        if (customerProfileCommunicator != null) {
            customerProfileCommunicator.passDataFromTableAddress();
        }
        if (accountProfileCommunicator != null) {
            accountProfileCommunicator.passDataFromTableAddress();
        }
    }

    /**
     * Requeues the token work that onCreate also queues, then reloads every screen for the stored
     * branch.
     */
    public void getDataForResumeInternet() {
        FirebaseGetTokenService.enqueueWork(eMerchant.getContext());
        getDataForNewTableAddress();
    }

    /**
     * Looks the stored id up in tableAddressItems each time. onCreate treats a result whose
     * tableAddress is null as "stored id not among these branches".
     */
    public TableAddressItem getSelectedTableAddress() {
        return AppUtil.getTableAddress(Preferences.getString(Prefkey.table_address_id), tableAddressItems);
    }

    @Override
    protected void injectComponent(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    /**
     * An open drawer is closed first; only with the drawer shut does Back go to
     * AppUtil.tapToExitApp.
     */
    public void onBackPressed() {
        DrawerLayout drawer_layout = findViewById(R.id.drawer_layout);

        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START);
        } else {
            AppUtil.tapToExitApp(this);
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // The presenter gets this activity as its view and the injected ApiController.
        presenter = new MainActivityPresenter(this, apiController);

        FirebaseGetTokenService.enqueueWork(eMerchant.getContext());

        // Listens for connectivity changes; the receiver is registered in onResume and
        // unregistered in onPause, so it only runs while the activity is in front.
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        receiver = new NetworkChangeReceiver();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // On close, the drawer is rebuilt as the main menu, so a drawer closed while showing the
        // branch list opens on the main menu next time, with the current branch name in its
        // header.
        class MyActionBarDrawerToggle extends ActionBarDrawerToggle {
            MyActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int
                openDrawerContentDescRes, int closeDrawerContentDescRes) {
                super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // Header index 0 is the one shown at close time, either main or branch header, and
                // clearNavigation removes it.
                View headerView = navigationView.getHeaderView(0);
                clearNavigation(headerView);
                setupMainNavigation();
                if (!tableAddressItems.isEmpty()) {
                    tv_header_branch.setText(AppUtil.getTableAddressBranchNameMenu(getSelectedTableAddress()));
                }
            }

            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
            }
        }

        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle actionBarDrawerToggle = new MyActionBarDrawerToggle(this, drawerLayout, toolbar, R
            .string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // With the drawer indicator turned off, the toggle no longer opens the drawer itself; the
        // listener set below does that from the hamburger icon.
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        actionBarDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_hamburger);
        actionBarDrawerToggle.syncState();
        actionBarDrawerToggle
            .setToolbarNavigationClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    openDrawerFromToggle(view);
                }
            });

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // A null tint list keeps each menu icon in its own colours.
        navigationView.setItemIconTintList(null);

        // Matches the HomeFragment shown next, so tapping Upcoming right away does not replace it.
        selected_item = R.id.nav_upcoming;
        replaceFragment(HomeFragment.newInstance(), false);

        // Binds the header inflated with the layout; later headers are bound in
        // setupMainNavigation instead.
        View headerView = navigationView.getHeaderView(0);
        ConstraintLayout account_layout = headerView.findViewById(R.id.account_layout);
        tv_header_branch = headerView.findViewById(R.id.tv_header_branch);
        tv_restaurant_name = headerView.findViewById(R.id.tv_restaurant_name);
        account_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showAccountProfile(view);
            }
        });
        tv_header_branch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showBranchNavigation(headerView, view);
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams
                    .FLAG_TRANSLUCENT_STATUS);
        }

        Bundle extras = getIntent().getExtras();

        // Without extras the branch list stays empty, and the header and greeting keep their
        // layout text.
        if (extras != null) {
            String table_addresses = extras.getString(Constants.TABLE_ADDRESSES);

            TableAddressItem[] tableAddressItems = eMerchant.getGson()
                    .fromJson(table_addresses, TableAddressItem[].class);
            this.tableAddressItems = new ArrayList<>(Arrays.asList(tableAddressItems));
            if (!this.tableAddressItems.isEmpty()) {
                // On first launch the first branch becomes the selection. A choice already stored
                // is kept while it is one of these branches.
                if (!Preferences.contains(Prefkey.table_address_id) || getSelectedTableAddress().tableAddress == null) {
                    // For example, with branches A and B and a stored id that matches neither, the
                    // lookup yields an item with a null tableAddress and A's id is stored.
                    Preferences.setString(Prefkey.table_address_id, this.tableAddressItems.get(0).tableAddress.id);
                }

                TableAddressItem selectedTableAddressItem = getSelectedTableAddress();
                tv_header_branch.setText(AppUtil.getTableAddressBranchNameMenu(selectedTableAddressItem));
                // The greeting uses the restaurant name of whichever branch ended up selected.
                tv_restaurant_name.setText(String.format("Hi, %s",
                        selectedTableAddressItem.restaurantItem.restaurant.attributes.name));
            }
        }

        // Subscribes with whatever id is stored, including one kept from an earlier run when no
        // extras came in.
        PusherManager.subscribeReservationChannel(Preferences.getString(Prefkey.table_address_id), reservationChannelListener);
    }

    private void openDrawerFromToggle(View view) {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Closes the drawer and shows the account screen for the current branch, unless it is already
     * shown.
     */
    private void showAccountProfile(View view) {
        drawerLayout.closeDrawers();
        if (selected_item != R.id.account_layout) {
            selected_item = R.id.account_layout;
            replaceFragment(AccountFragment.newInstance(getSelectedTableAddress()), false);
        }
    }

    /**
     * Replaces the main header and menu with the branch header and one menu entry per branch.
     */
    private void showBranchNavigation(View headerView, View view) {
        clearNavigation(headerView);
        setupBranchNavigation();
    }

    /**
     * Only the header passed in is removed, so callers must pass the one currently shown; the menu
     * is always cleared completely.
     */
    private void clearNavigation(View headerView) {
        navigationView.removeHeaderView(headerView);
        navigationView.getMenu().clear();
    }

    private void setupBranchNavigation() {
        // The old header was removed first, so the new branch header becomes index 0.
        navigationView.inflateHeaderView(R.layout.nav_header_branch);
        View headerView = navigationView.getHeaderView(0);

        FancyButton btn_branch_back = headerView.findViewById(R.id.btn_branch_back);
        // The back button captures this branch header so restoreMainNavigation removes exactly it.
        btn_branch_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                restoreMainNavigation(headerView, view);
            }
        });

        Menu menu = navigationView.getMenu();
        // Items added with menu.add(CharSequence) get item id 0, which onNavigationItemSelected
        // uses to tell branch entries from main entries.
        for (TableAddressItem tableAddressItem : tableAddressItems) {

            SpannableString spanString = new SpannableString(AppUtil.getTableAddressBranchNameMenu(tableAddressItem));
            // Centres the whole branch name by spanning it from 0 to its length.
            spanString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, spanString.length(), 0);
            // The currently selected branch gets the marked item layout
            if (tableAddressItem.tableAddress.id.equalsIgnoreCase(Preferences.getString(Prefkey.table_address_id))) {
                menu.add(spanString).setActionView(R.layout.item_branch).setIcon(R.drawable.ic_branch_check_empty);
            } else {
                menu.add(spanString).setActionView(R.layout.item_branch_empty).setIcon(R.drawable.ic_branch_check_empty);
            }
        }
    }

    /**
     * Does what onDrawerClosed does, but while the drawer stays open.
     */
    private void restoreMainNavigation(View headerView, View view) {
        clearNavigation(headerView);
        setupMainNavigation();
        if (!tableAddressItems.isEmpty()) {
            tv_header_branch.setText(AppUtil.getTableAddressBranchNameMenu(getSelectedTableAddress()));
        }
    }

    /**
     * The header is inflated before the menu and read back at index 0; the branch name text is set
     * by the callers, not here.
     */
    private void setupMainNavigation() {
        navigationView.inflateHeaderView(R.layout.nav_header_main);
        navigationView.inflateMenu(R.menu.menu_navigation);

        View headerView = navigationView.getHeaderView(0);
        ConstraintLayout account_layout = headerView.findViewById(R.id.account_layout);
        tv_header_branch = headerView.findViewById(R.id.tv_header_branch);
        tv_restaurant_name = headerView.findViewById(R.id.tv_restaurant_name);
        // With no branches, there is no restaurant to greet.
        if (!tableAddressItems.isEmpty()) {
            tv_restaurant_name.setText(String.format("Hi, %s",
                    getSelectedTableAddress().restaurantItem.restaurant.attributes.name));
        }
        account_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showAccountProfile(view);
            }
        });
        tv_header_branch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showBranchNavigation(headerView, view);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the channel of the currently stored branch is unsubscribed.
        PusherManager.unsubscribeReservationChannel(Preferences.getString(Prefkey.table_address_id));
    }

    /**
     * Each main entry replaces the fragment only when it differs from selected_item, and
     * selected_item takes the tapped id in every case. For example, after a branch tap sets it to
     * 0, tapping Upcoming while Upcoming is shown still builds a new HomeFragment; tapping it once
     * more does nothing. The drawer always closes and the tap is always reported as handled.
     */
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The title is what a branch entry is matched on, since branch entries carry no id.
        String title = menuItem.getTitle().toString();

        if (itemId == R.id.nav_upcoming && R.id.nav_upcoming != selected_item) {
            replaceFragment(HomeFragment.newInstance(), false);
        }

        else if (itemId == R.id.nav_history && R.id.nav_history != selected_item) {
            replaceFragment(HistoryFragment.newInstance(), false);
        }

        else if (itemId == R.id.nav_customers && R.id.nav_customers != selected_item) {
            replaceFragment(CustomerFragment.newInstance(), false);
        }

        else if (itemId == R.id.nav_feedback && R.id.nav_feedback != selected_item) {
            replaceFragment(FeedbackFragment.newInstance(), false);
        }

        else if (itemId == R.id.nav_reports && R.id.nav_reports != selected_item) {
            replaceFragment(ReportFragment.newInstance(), false);
        }

        else if (itemId == R.id.nav_help && R.id.nav_help != selected_item) {
            // Help opens no screen
        }

        // Branch entries are added to the menu without an id
        else if (itemId == 0) {
            // Every branch channel is unsubscribed, then only the branch whose name matches the
            // tapped title is stored and subscribed. Names are compared ignoring case, so if two
            // branches match, the later one stays selected and the earlier one's channel is left.
            for (TableAddressItem tableAddressItem : tableAddressItems) {
                PusherManager.unsubscribeReservationChannel(tableAddressItem.tableAddress.id);
                if (AppUtil.getTableAddressBranchNameMenu(tableAddressItem).equalsIgnoreCase(title)) {
                    PusherManager.unsubscribeReservationChannel(Preferences.getString(Prefkey.table_address_id));
                    Preferences.setString(Prefkey.table_address_id, tableAddressItem.tableAddress.id);
                    PusherManager.subscribeReservationChannel(Preferences.getString(Prefkey.table_address_id), reservationChannelListener);
                    getDataForNewTableAddress();
                }
            }
        }

        selected_item = itemId;
        DrawerLayout drawer_layout = findViewById(R.id.drawer_layout);
        drawer_layout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Forwards the offline notice to each set offline communicator, in order: upcoming, history,
     * then customer.
     */
    public void onOfflineConnection() {
        if (onOfflineConnectionUpcomingToday != null) {
            onOfflineConnectionUpcomingToday.onOfflineConnection();
        }

        if (onOfflineConnectionUpcomingTomorrow != null) {
            onOfflineConnectionUpcomingTomorrow.onOfflineConnection();
        }

        if (onOfflineConnectionUpcomingThisWeek != null) {
            onOfflineConnectionUpcomingThisWeek.onOfflineConnection();
        }

        if (onOfflineConnectionHistoryThisWeek != null) {
            onOfflineConnectionHistoryThisWeek.onOfflineConnection();
        }

        if (onOfflineConnectionHistoryThisMonth != null) {
            onOfflineConnectionHistoryThisMonth.onOfflineConnection();
        }

        if (onOfflineConnectionHistoryAllTime != null) {
            onOfflineConnectionHistoryAllTime.onOfflineConnection();
        }

        if (onOfflineConnectionCustomerProfile != null) {
            onOfflineConnectionCustomerProfile.onOfflineConnection();
        }
    }

    protected void onPause() {
        super.onPause();
        // Pairs with registerReceiver in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(receiver);
    }

    protected void onResume() {
        super.onResume();
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void setBranches(List<Entity> list) {
    }

    /**
     * Disables only the branch header view bound right now; setupMainNavigation binds a new view
     * and gives it a click listener, which makes it clickable again.
     */
    public void setError(Object obj) {
        this.tv_header_branch.setClickable(false);
        showError(this, obj);
    }
}
