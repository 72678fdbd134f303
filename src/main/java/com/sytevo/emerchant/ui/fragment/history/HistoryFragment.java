/*
 * Shows a paged list of past reservations, filtered by this week, this month or all time, and lets
 * the user change a row's status and seat count from a bottom sheet. Every reload goes through
 * getHistory, which asks the presenter for page 1 of the current filter; scrolling to the bottom
 * asks for meta's next page instead. setMeta, setHistory, setReservationStatus and setError take
 * the results back in, and setHistory uses the stored meta to decide whether to replace the list
 * or append to it. onStart and the filter choices register this fragment in MainActivity's
 * per-filter slots, and onDetach clears them.
 */
package com.sytevo.emerchant.ui.fragment.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sytevo.emerchant.R;
import com.sytevo.emerchant.controller.ApiController;
import com.sytevo.emerchant.database.Constants;
import com.sytevo.emerchant.database.FragmentEnum;
import com.sytevo.emerchant.database.HistoryFilterEnum;
import com.sytevo.emerchant.database.ReservationStatusEnum;
import com.sytevo.emerchant.di.component.FragmentComponent;
import com.sytevo.emerchant.model.Entity;
import com.sytevo.emerchant.model.ReservationPusherResponse;
import com.sytevo.emerchant.model.base.Meta;
import com.sytevo.emerchant.model.base.Page;
import com.sytevo.emerchant.ui.activity.main.MainActivity;
import com.sytevo.emerchant.ui.adapter.HistoryListAdapter;
import com.sytevo.emerchant.ui.fragment.base.BaseFragment;
import com.sytevo.emerchant.ui.listener.Callback;
import com.sytevo.emerchant.utils.AppUtil;
import com.sytevo.emerchant.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import mehdi.sakout.fancybuttons.FancyButton;

public class HistoryFragment extends BaseFragment implements HistoryFragmentView, Callback.FragmentCommunicator
{

    //<editor-fold desc="Global Variables">
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;

    @BindView(R.id.layout_empty_recycler)
    ConstraintLayout layout_empty_recycler;

    @BindView(R.id.tv_filter_date_time)
    TextView tv_filter_date_time;

    @BindView(R.id.rv_history)
    RecyclerView rv_history;

    @BindView(R.id.nsv_history)
    NestedScrollView nsv_history;

    /**
     * Footer loader for next pages. loadNextPage shows it before asking and treats VISIBLE as a
     * request already in flight; setHistory or setError hide it again.
     */
    @BindView(R.id.pb_loader)
    ProgressBar pb_loader;

    @Inject
    ApiController apiController;

    /**
     * Reservation whose status this screen last changed; passDataFromPusher skips the reload for
     * an event about it. getHistory and every scroll change clear it.
     */
    @Nullable
    private Entity selectedReservation;

    /**
     * The same list object the adapter was built with; a page 1 reply replaces its contents and
     * later pages are appended to it.
     */
    private List<Entity> reservationList = new ArrayList<>();
    private HistoryListAdapter reservationListAdapter;

    private HistoryFragmentPresenter presenter;
    /**
     * Current filter. onViewCreated sets ALL_TIME before onStart and onDetach switch on it, and
     * the filter sheet changes it.
     */
    private HistoryFilterEnum historyFilterEnum;
    /**
     * Paging info from the last non-null setMeta. It stays null until then, which keeps
     * loadNextPage from asking for more.
     */
    private Meta meta = null;

    /**
     * Row index of the reservation sent for a status change, read by setReservationStatus to
     * update that row.
     */
    private int currentPosition;
    /**
     * Seat count edited in the open status sheet; the minus never takes it below 1, and the plus
     * does nothing while it is below 1.
     */
    private int selectedSeatCount;
    /**
     * Status picked in the open status sheet. It is only set when the matching icon exists, so
     * otherwise it keeps whatever an earlier sheet left.
     */
    private ReservationStatusEnum reservationStatusEnum;
    /**
     * Pages the list as the scroll view moves. Once the view is attached it sits on the window's
     * observer, so onDestroyView removes it from there.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::loadNextPage;
    /**
     * Set by the first start. A later start is a return to this screen, which reloads page 1.
     */
    private boolean started;

    private Unbinder unbinder;
    //</editor-fold>

    //<editor-fold desc="Overridden Method">
    @Override
    protected void injectComponent(FragmentComponent component)
    {
        component.inject(this);
    }

    @OnClick(R.id.layout_sort_filter_date_time)
    public void onClickDateTimeFilter()
    {
        showBottomSheetDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getBaseActivity().setupToolbar(getString(R.string.title_reservations_history), false);

        // This fragment is passed as the view the presenter reports to.
        presenter = new HistoryFragmentPresenter(this, apiController);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        requireActivity().getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        // After unbind the bound view fields are null, which is why later callbacks check
        // swipe_refresh_layout and pb_loader before using them.
        unbinder.unbind();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Only the communicator of the filter shown at detach is cleared; all three offline slots
        // are cleared below.
        switch (historyFilterEnum)
        {
            case THIS_WEEK:
                ((MainActivity)Objects.requireNonNull(getContext())).onOfflineConnectionHistoryThisWeek = null;
                ((MainActivity)Objects.requireNonNull(getContext())).historyThisWeekCommunicator = null;
                break;
            case THIS_MONTH:
                ((MainActivity)Objects.requireNonNull(getContext())).onOfflineConnectionHistoryThisMonth = null;
                ((MainActivity)Objects.requireNonNull(getContext())).historyThisMonthCommunicator = null;
                break;
            case ALL_TIME:
                ((MainActivity)Objects.requireNonNull(getContext())).onOfflineConnectionHistoryAllTime = null;
                ((MainActivity)Objects.requireNonNull(getContext())).historyAllTimeCommunicator = null;
                break;
        }
        // onStart registered the offline slot of the filter shown then, which may since have changed.
        ((MainActivity)Objects.requireNonNull(getContext())).onOfflineConnectionHistoryThisWeek = null;
        ((MainActivity)Objects.requireNonNull(getContext())).onOfflineConnectionHistoryThisMonth = null;
        ((MainActivity)Objects.requireNonNull(getContext())).onOfflineConnectionHistoryAllTime = null;
    }

    @Override
    public void onOfflineConnection()
    {
        AppUtil.showOfflineLayout(rv_history, layout_empty_recycler);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        if(swipe_refresh_layout != null)
        {
            swipe_refresh_layout.setRefreshing(true);
        }
        // A return to the screen sends the request that turns it off.
        if(started)
        {
            getHistory();
        }
        started = true;
        // Each case reassigns the value it matched, so only default changes the filter. THIS_MONTH
        // and ALL_TIME return before the last line. THIS_WEEK and default go on to take the
        // this-week communicator slot, and default also takes the all-time offline slot.
        switch (historyFilterEnum)
        {
            case THIS_WEEK:
                historyFilterEnum = HistoryFilterEnum.THIS_WEEK;
                ((MainActivity)Objects.requireNonNull(getContext())).onOfflineConnectionHistoryThisWeek = this;
                break;
            case THIS_MONTH:
                historyFilterEnum = HistoryFilterEnum.THIS_MONTH;
                ((MainActivity)Objects.requireNonNull(getContext())).onOfflineConnectionHistoryThisMonth = this;
                ((MainActivity)Objects.requireNonNull(getContext())).historyThisMonthCommunicator = this;
                return;
            case ALL_TIME:
                historyFilterEnum = HistoryFilterEnum.ALL_TIME;
                ((MainActivity)Objects.requireNonNull(getContext())).onOfflineConnectionHistoryAllTime = this;
                ((MainActivity)Objects.requireNonNull(getContext())).historyAllTimeCommunicator = this;
                return;
            default:
                historyFilterEnum = HistoryFilterEnum.ALL_TIME;
                ((MainActivity)Objects.requireNonNull(getContext())).onOfflineConnectionHistoryAllTime = this;
                break;
        }
        ((MainActivity)Objects.requireNonNull(getContext())).historyThisWeekCommunicator = this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is set up before the first request because setHistory writes to it.
        setupReservationAdapter();
        swipeRefreshLayout();
        paginationLayout();
        // The filter goes back to ALL_TIME each time the view is built, before the first page 1
        // request.
        historyFilterEnum = HistoryFilterEnum.ALL_TIME;
        getHistory();
    }

    @Override
    public void passDataFromPusher(ReservationPusherResponse response)
    {
        // Refreshes unless the event is about the reservation this screen just changed, whose row
        // setReservationStatus has already updated. The ids are compared ignoring case. Example:
        // after reservation 42 is set to attended, a pusher event for 42 is ignored, while one for
        // 43 reloads page 1.
        if(selectedReservation != null)
        {
            if(!response.reservation_id.equalsIgnoreCase(selectedReservation.id))
            {
                if(swipe_refresh_layout != null)
                {
                    swipe_refresh_layout.setRefreshing(true);
                }
                getHistory();
            }
        }
        else
        {
            if(swipe_refresh_layout != null)
            {
                swipe_refresh_layout.setRefreshing(true);
            }
            getHistory();
        }
    }

    @Override
    public void passDataFromTableAddress()
    {
        // getHistory turns the spinner on itself, so none is set here.
        getHistory();
    }

    @Override
    public void setError(Object object)
    {
        // Both loaders stop whichever request failed, whether page 1 or a next page.
        if(swipe_refresh_layout != null)
        {
            swipe_refresh_layout.setRefreshing(false);
        }
        if(pb_loader != null)
        {
            pb_loader.setVisibility(View.GONE);
        }
        // After the user has left, there is no screen to tell.
        if(getBaseActivity() != null)
        {
            getBaseActivity().showError(getBaseActivity(), object);
        }
        AppUtil.showErrorLayout(rv_history, layout_empty_recycler, object);
    }

    @Override
    public void setHistory(List<Entity> historyList)
    {
        try
        {
            // Page 1 replaces the list and any later page is appended, so a pull or a filter
            // change starts over while scrolling grows the list. The page number comes from meta,
            // so this reply's meta must already be stored. With meta still null the read throws,
            // and the catch drops the whole update.
            if(meta.page.number == 1)
            {
                reservationList.clear();
            }
            reservationList.addAll(historyList);

            if(swipe_refresh_layout != null)
            {
                swipe_refresh_layout.setRefreshing(false);
            }
            pb_loader.setVisibility(View.GONE);
            reservationListAdapter.updateHistoryAdapter(reservationList);
            // The empty-layout decision uses the size of the whole accumulated list, not of this
            // page alone.
            AppUtil.showEmptyLayout(reservationList.size(), rv_history, layout_empty_recycler, FragmentEnum.RESERVATION_HISTORY);
        }
        catch (Exception e){}
    }

    @Override
    public void setMeta(Meta meta)
    {
        // A null meta is ignored, so paging keeps the previous page info.
        if(meta != null)
        {
            this.meta = meta;
        }
    }

    @Override
    public void setReservationStatus(Entity updatedReservation)
    {
        // Recorded so that a pusher event about this same reservation does not reload the list;
        // currentPosition was set by applyStatusChange before the request went out.
        selectedReservation = updatedReservation;
        reservationListAdapter.updateReservationAdapter(currentPosition, updatedReservation);
    }
    //</editor-fold>

    //<editor-fold desc="Methods">
    private void getHistory()
    {
        // Cleared so that the next pusher event always triggers a reload.
        selectedReservation = null;
        if(swipe_refresh_layout != null)
        {
            swipe_refresh_layout.setRefreshing(true);
        }

        // Offline, no request is sent, the spinner stops and the
        // offline layout is shown.
        if(NetworkUtil.getConnectivityStatus(getBaseActivity()) == NetworkUtil.TYPE_NOT_CONNECTED)
        {
            if(swipe_refresh_layout != null)
            {
                swipe_refresh_layout.setRefreshing(false);
            }
            AppUtil.showOfflineLayout(rv_history, layout_empty_recycler);
            return;
        }

        // Always asks for page 1. THIS_WEEK and THIS_MONTH pass their own filter, and anything
        // else asks for ALL_TIME.
        switch (historyFilterEnum)
        {
            case THIS_WEEK:
                presenter.loadHistory("1", HistoryFilterEnum.THIS_WEEK);
                break;
            case THIS_MONTH:
                presenter.loadHistory("1", HistoryFilterEnum.THIS_MONTH);
                break;
            default:
                presenter.loadHistory("1", HistoryFilterEnum.ALL_TIME);
                break;
        }
    }

    private void setupReservationAdapter()
    {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false);
        rv_history.setLayoutManager(mLayoutManager);
        // With nested scrolling off, the list scrolls as part of nsv_history, which is why paging
        // watches the scroll view rather than the RecyclerView.
        rv_history.setNestedScrollingEnabled(false);

        reservationListAdapter = new HistoryListAdapter(getBaseActivity(), reservationList);
        rv_history.setAdapter(reservationListAdapter);
        // Tapping a row opens the status sheet with that entity and its adapter position.
        reservationListAdapter.setCallback((entity, position)-> showBottomSheetDialog(entity, position));
    }

    private void paginationLayout()
    {
        nsv_history.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    // Loads the next page once the scroll view reaches its bottom
    private void loadNextPage()
    {
        // Runs on every scroll change, so any scroll also ends the pusher skip for the last
        // changed reservation.
        selectedReservation = null;
        if(nsv_history != null)
        {
            // diff is the distance from the visible bottom to the bottom of the scroll view's last
            // child. Example: a child bottom of 2400, a view height of 800 and a scrollY of 1600
            // give 0, so the bottom has been reached.
            int diff = (nsv_history.getChildAt(nsv_history.getChildCount() - 1).getBottom() - (nsv_history.getHeight() + nsv_history.getScrollY()));
            if(diff == 0)
            {
                // next of 0 means there is no further page. Since diff is 0 here, the last check
                // only needs last > 0. While the loader shows, that page is on its way already.
                if(meta != null && meta.page.next != 0 && meta.page.last > diff && pb_loader.getVisibility() != View.VISIBLE)
                {
                    pb_loader.setVisibility(View.VISIBLE);
                    // The reply hides pb_loader in setHistory or setError, and only after that can
                    // the next page be asked for.
                    presenter.loadHistory(String.valueOf(meta.page.next), historyFilterEnum);
                }
            }
        }
    }

    private void showBottomSheetDialog()
    {
        @SuppressLint("InflateParams") final View view = getLayoutInflater().inflate(R.layout.bottom_sheet_history, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(getBaseActivity());
        dialog.setContentView(view);

        // The views are looked up through the dialog after setContentView, and requireNonNull
        // below throws if the sheet layout lacks any of these ids.
        ConstraintLayout layoutHistoryAllTime = dialog.findViewById(R.id.layout_history_all_time);
        ConstraintLayout layoutHistoryThisWeek = dialog.findViewById(R.id.layout_history_this_week);
        ConstraintLayout layoutHistoryThisMonth = dialog.findViewById(R.id.layout_history_this_month);

        FancyButton btnHistoryCancel = dialog.findViewById(R.id.btn_history_cancel);

        Objects.requireNonNull(layoutHistoryThisWeek).setOnClickListener((v)-> onThisWeekSelected(dialog, v));
        Objects.requireNonNull(layoutHistoryThisMonth).setOnClickListener((v)-> onThisMonthSelected(dialog, v));
        Objects.requireNonNull(layoutHistoryAllTime).setOnClickListener((v)-> onAllTimeSelected(dialog, v));
        Objects.requireNonNull(btnHistoryCancel).setOnClickListener((v -> dialog.dismiss()));

        // The filter label stays selected while the sheet is open.
        dialog.setOnShowListener(this::onSheetShown);
        dialog.setOnDismissListener(this::onSheetDismissed);

        dialog.show();
    }

    private void onThisWeekSelected(BottomSheetDialog dialog, View view)
    {
        // Picks this week. The label, the filter and this filter's communicator slot change
        // together, the other two communicator slots are cleared, and page 1 reloads. The offline
        // slots keep what onStart set.
        tv_filter_date_time.setText(Constants.HISTORY_THIS_WEEK);
        historyFilterEnum = HistoryFilterEnum.THIS_WEEK;

        if(swipe_refresh_layout != null)
        {
            swipe_refresh_layout.setEnabled(true);
        }
        ((MainActivity) getContext()).historyThisWeekCommunicator = this;
        ((MainActivity) getContext()).historyThisMonthCommunicator = null;
        ((MainActivity) getContext()).historyAllTimeCommunicator = null;

        getHistory();
        // The reload starts before the sheet closes; onSheetDismissed then clears the label's
        // selected state.
        dialog.dismiss();

    }

    private void onThisMonthSelected(BottomSheetDialog dialog, View view)
    {
        // Same steps as onThisWeekSelected, for this month.
        tv_filter_date_time.setText(Constants.HISTORY_THIS_MONTH);
        historyFilterEnum = HistoryFilterEnum.THIS_MONTH;

        if(swipe_refresh_layout != null)
        {
            swipe_refresh_layout.setEnabled(true);
        }
        ((MainActivity) getContext()).historyThisMonthCommunicator = this;
        ((MainActivity) getContext()).historyThisWeekCommunicator = null;
        ((MainActivity) getContext()).historyAllTimeCommunicator = null;

        getHistory();
        dialog.dismiss();

    }

    private void onAllTimeSelected(BottomSheetDialog dialog, View view)
    {
        // Same steps as onThisWeekSelected, for all time.
        tv_filter_date_time.setText(Constants.HISTORY_ALL_TIME);
        historyFilterEnum = HistoryFilterEnum.ALL_TIME;

        if(swipe_refresh_layout != null)
        {
            swipe_refresh_layout.setEnabled(true);
        }
        ((MainActivity) getContext()).historyAllTimeCommunicator = this;
        ((MainActivity) getContext()).historyThisWeekCommunicator = null;
        ((MainActivity) getContext()).historyThisMonthCommunicator = null;

        getHistory();
        dialog.dismiss();
    }

    private void showBottomSheetDialog(Entity entity, int position)
    {
        // selectedSeatCount is the editable copy, and previousCount keeps the starting value that
        // applyStatusChange compares against. Both parse number_of_seats, which throws
        // NumberFormatException if it is not an integer.
        selectedSeatCount = Integer.valueOf(entity.attributes.number_of_seats);
        int previousCount = Integer.valueOf(entity.attributes.number_of_seats);

        @SuppressLint("InflateParams") final View view = getLayoutInflater().inflate(R.layout.bottom_sheet_upcoming, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(getBaseActivity());
        dialog.setContentView(view);

        ConstraintLayout layoutAttending = dialog.findViewById(R.id.layout_upcoming_attending);
        ConstraintLayout layoutAttended = dialog.findViewById(R.id.layout_upcoming_attended);
        ConstraintLayout layoutNoShow = dialog.findViewById(R.id.layout_upcoming_no_show);
        ImageView ivUpcomingAttending = dialog.findViewById(R.id.iv_upcoming_attending);
        ImageView ivUpcomingAttended = dialog.findViewById(R.id.iv_upcoming_attended);
        ImageView ivUpcomingNoShow = dialog.findViewById(R.id.iv_upcoming_no_show);
        ImageView ivUpcomingAdd = dialog.findViewById(R.id.iv_upcoming_plus);
        ImageView ivUpcomingSubtract = dialog.findViewById(R.id.iv_upcoming_minus);

        FancyButton btnUpcomingDone = dialog.findViewById(R.id.btn_upcoming_done);

        TextView tvUpcomingConfirmationCustomerName = dialog.findViewById(R.id.tv_upcoming_customer_name);
        TextView tvUpcomingConfirmationExtraSeats = dialog.findViewById(R.id.tv_upcoming_seat_count);


        // Setting of data
        if(tvUpcomingConfirmationCustomerName != null)
        {
            // The name is upper-cased using the default locale.
            tvUpcomingConfirmationCustomerName.setText( String.format( "SET STATUS: %s", entity.attributes.full_name.toUpperCase() )  );
        }

        if(tvUpcomingConfirmationExtraSeats != null)
        {
            tvUpcomingConfirmationExtraSeats.setText( entity.attributes.number_of_seats );
        }

        // Preselects the current status, compared ignoring case; a status matching none of the
        // three leaves every icon unselected.
        if(entity.attributes.status.equalsIgnoreCase(Constants.RESERVATION_STATUS_ATTENDING))
        {
            if(ivUpcomingAttending != null)
            {
                ivUpcomingAttending.setSelected(true);
                reservationStatusEnum = ReservationStatusEnum.ATTENDING;
            }
        }

        else if(entity.attributes.status.equalsIgnoreCase(Constants.RESERVATION_STATUS_ATTENDED))
        {
            if(ivUpcomingAttended != null)
            {
                ivUpcomingAttended.setSelected(true);
                reservationStatusEnum = ReservationStatusEnum.ATTENDED;
            }
        }

        else if(entity.attributes.status.equalsIgnoreCase(Constants.RESERVATION_STATUS_NO_SHOW))
        {
            if(ivUpcomingNoShow != null)
            {
                ivUpcomingNoShow.setSelected(true);
                reservationStatusEnum = ReservationStatusEnum.NO_SHOW;
            }
        }

        // Each listener is only attached when its view exists, and the select handlers still need
        // all three icons before they change anything.
        if(layoutAttending != null)
        {
            layoutAttending.setOnClickListener((v) -> selectAttending(ivUpcomingAttending, ivUpcomingAttended, ivUpcomingNoShow, v));
        }
        if(layoutAttended != null)
        {
            layoutAttended.setOnClickListener((v) -> selectAttended(ivUpcomingAttending, ivUpcomingAttended, ivUpcomingNoShow, v));
        }
        if(layoutNoShow != null)
        {
            layoutNoShow.setOnClickListener((v) -> selectNoShow(ivUpcomingAttending, ivUpcomingAttended, ivUpcomingNoShow, v));
        }
        if(ivUpcomingAdd != null)
        {
            // Plus and minus also switch the sheet to attended through layoutAttended's click
            // listener.
            ivUpcomingAdd.setOnClickListener((v) -> increaseSeatCount(layoutAttended, tvUpcomingConfirmationExtraSeats, v));
        }
        if(ivUpcomingSubtract != null)
        {
            ivUpcomingSubtract.setOnClickListener((v) -> decreaseSeatCount(layoutAttended, tvUpcomingConfirmationExtraSeats, v));
        }
        if(btnUpcomingDone != null)
        {
            // position and previousCount are captured here for when Done is tapped.
            btnUpcomingDone.setOnClickListener((v) -> applyStatusChange(entity, position, previousCount, dialog, v));
        }

        dialog.show();
    }

    @SuppressLint("SetTextI18n")
    private void selectAttending(ImageView attendingIcon, ImageView attendedIcon, ImageView noShowIcon, View view)
    {
        // Keeps exactly one icon selected. With any icon missing, neither the icons nor
        // reservationStatusEnum change.
        if(attendingIcon != null && attendedIcon != null && noShowIcon != null)
        {
            attendingIcon.setSelected(true);
            attendedIcon.setSelected(false);
            noShowIcon.setSelected(false);
            reservationStatusEnum = ReservationStatusEnum.ATTENDING;
        }
    }

    @SuppressLint("SetTextI18n")
    private void selectAttended(ImageView attendingIcon, ImageView attendedIcon, ImageView noShowIcon, View view)
    {
        if(attendingIcon != null && attendedIcon != null && noShowIcon != null)
        {
            attendingIcon.setSelected(false);
            attendedIcon.setSelected(true);
            noShowIcon.setSelected(false);
            reservationStatusEnum = ReservationStatusEnum.ATTENDED;
        }
    }

    @SuppressLint("SetTextI18n")
    private void selectNoShow(ImageView attendingIcon, ImageView attendedIcon, ImageView noShowIcon, View view)
    {
        if(attendingIcon != null && attendedIcon != null && noShowIcon != null)
        {
            attendingIcon.setSelected(false);
            attendedIcon.setSelected(false);
            noShowIcon.setSelected(true);
            reservationStatusEnum = ReservationStatusEnum.NO_SHOW;
        }
    }
    @SuppressLint("SetTextI18n")
    private void increaseSeatCount(ConstraintLayout layoutAttended, TextView tvUpcomingConfirmationExtraSeats, View view)
    {
        // Plus only works from 1 upward: 2 becomes 3 and the sheet switches to attended, while
        // from 0 it does nothing.
        if(selectedSeatCount >= 1)
        {
            selectedSeatCount++;
            if(layoutAttended != null)
            {
                // callOnClick runs selectAttended through the listener set in
                // showBottomSheetDialog, so changing the seat count also marks the guest attended.
                layoutAttended.callOnClick();
            }
            if(tvUpcomingConfirmationExtraSeats != null)
            {
                tvUpcomingConfirmationExtraSeats.setText(String.valueOf(selectedSeatCount));
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void decreaseSeatCount(ConstraintLayout layoutAttended, TextView tvUpcomingConfirmationExtraSeats, View view)
    {
        // Minus stops at 1: 3 becomes 2, and 1 stays 1.
        if(selectedSeatCount >= 2)
        {
            selectedSeatCount--;
            if(layoutAttended != null)
            {
                layoutAttended.callOnClick();
            }
            if(tvUpcomingConfirmationExtraSeats != null)
            {
                tvUpcomingConfirmationExtraSeats.setText(String.valueOf(selectedSeatCount));
            }
        }
    }

    private void swipeRefreshLayout()
    {
        swipe_refresh_layout.setColorSchemeResources(R.color.highlightGreen);
        // Pull to refresh reloads page 1 of the current filter.
        swipe_refresh_layout.setOnRefreshListener(this::getHistory);
    }

    private void applyStatusChange(Entity entity, int position, int previousExtraSeat, BottomSheetDialog dialog, View view)
    {
        // The string switch matches the exact constant text, unlike the preselect, which ignores
        // case; a status that matches no case sends nothing. A request goes out only when the
        // choice differs: for attending and no-show only a new status counts, while for attended a
        // new seat count counts too. Example: attended with 4 seats, plus tapped once, then Done
        // sends attended with 5.
        switch (entity.attributes.status)
        {
            case Constants.RESERVATION_STATUS_ATTENDING:
                if(reservationStatusEnum != ReservationStatusEnum.ATTENDING)
                {
                    // currentPosition is set just before the request so that setReservationStatus
                    // updates this row.
                    currentPosition = position;
                    presenter.updateReservationStatus(entity, selectedSeatCount, reservationStatusEnum);
                }
                break;

            case Constants.RESERVATION_STATUS_ATTENDED:
                if(reservationStatusEnum != ReservationStatusEnum.ATTENDED || selectedSeatCount != previousExtraSeat)
                {
                    currentPosition = position;
                    presenter.updateReservationStatus(entity, selectedSeatCount, reservationStatusEnum);
                }
                break;

            case Constants.RESERVATION_STATUS_NO_SHOW:
                if(reservationStatusEnum != ReservationStatusEnum.NO_SHOW)
                {
                    currentPosition = position;
                    presenter.updateReservationStatus(entity, selectedSeatCount, reservationStatusEnum);
                }
                break;
        }
        // The sheet closes whether or not a request was sent.
        dialog.cancel();
    }

    private void onSheetShown(DialogInterface dialog)
    {
        tv_filter_date_time.setSelected(true);
    }

    private void onSheetDismissed(DialogInterface dialog)
    {
        tv_filter_date_time.setSelected(false);
    }

    /**
     * The arguments are an empty bundle, and nothing here reads them.
     */
    public static HistoryFragment newInstance()
    {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    //</editor-fold>
}
