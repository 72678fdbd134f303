/*
 * Shows the reservations of one date window as a paged list with booking and guest totals, and
 * lets the user change a reservation's status and seat count in a bottom sheet. onViewCreated sets
 * up the adapter and asks for page 1. UpcomingFragmentPresenter calls ApiController and answers
 * through setMeta and then setUpcomingReservation, and reaching the scroll view's bottom requests
 * meta.page.next. A status change runs from applySelectedStatus through the presenter to
 * setReservationStatus, which patches the row at currentPosition and reloads page 1. onStart
 * registers the fragment in MainActivity for offline and push events, and onDetach clears that
 * registration.
 */
package com.sytevo.emerchant.ui.fragment.upcoming;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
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
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sytevo.emerchant.R;
import com.sytevo.emerchant.controller.ApiController;
import com.sytevo.emerchant.database.Constants;
import com.sytevo.emerchant.database.FragmentEnum;
import com.sytevo.emerchant.database.ReservationStatusEnum;
import com.sytevo.emerchant.di.component.FragmentComponent;
import com.sytevo.emerchant.model.Entity;
import com.sytevo.emerchant.model.ReservationPusherResponse;
import com.sytevo.emerchant.model.base.Meta;
import com.sytevo.emerchant.ui.activity.main.MainActivity;
import com.sytevo.emerchant.ui.adapter.UpcomingListAdapter;
import com.sytevo.emerchant.ui.fragment.base.BaseFragment;
import com.sytevo.emerchant.ui.listener.Callback;
import com.sytevo.emerchant.utils.AppUtil;
import com.sytevo.emerchant.utils.DateUtils;
import com.sytevo.emerchant.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Lists reservations for one date window chosen by the "reservation_type" argument: TOMORROW,
 * THIS_WEEK, and TODAY or any other value is today. Further pages are added to the list as the
 * scroll view reaches its bottom.
 */
public class UpcomingFragment extends BaseFragment implements UpcomingFragmentView, Callback.FragmentCommunicator {

    /**
     * Handed to the presenter in onCreateView, so injectComponent has to have filled it by then.
     */
    @Inject
    ApiController apiController;

    /**
     * Bound by ButterKnife in onCreateView and cleared by unbind in onDestroyView, which is why
     * callbacks that can arrive later test these views for null.
     */
    @BindView(R.id.tv_booking_count)
    TextView tv_booking_count;
    @BindView(R.id.tv_guest_count)
    TextView tv_guest_count;
    @BindView(R.id.tv_booking_label)
    TextView tv_booking_label;
    @BindView(R.id.tv_guest_label)
    TextView tv_guest_label;
    @BindView(R.id.rv_reservation)
    RecyclerView rv_reservation;
    @BindView(R.id.nsv_upcoming)
    NestedScrollView nsv_upcoming;
    @BindView(R.id.layout_empty_recycler)
    ConstraintLayout layout_empty_recycler;
    @BindView(R.id.layout_upcoming_reservation_header)
    ConstraintLayout layout_upcoming_reservation_header;
    @BindView(R.id.pb_loader)
    ProgressBar pb_loader;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;

    private Unbinder unbinder;
    private UpcomingFragmentPresenter presenter;
    /**
     * Holds every loaded page in order. The adapter is built on this list, a page-1 response
     * empties it, and each response is appended to it.
     */
    private List<Entity> reservationList = new ArrayList<>();
    private UpcomingListAdapter upcomingListAdapter;
    /**
     * Status picked in the open bottom sheet. It is seeded from the reservation's own status and
     * compared with that status in applySelectedStatus.
     */
    private ReservationStatusEnum reservationStatusEnum;
    /**
     * Seat count shown in the open bottom sheet. It starts at the reservation's number_of_seats,
     * and the minus button never takes it below 1.
     */
    private int selectedSeatCount;
    /**
     * Adapter position of the row whose status update is in flight, read back in
     * setReservationStatus.
     */
    private int currentPosition;
    /**
     * Reservation last updated from this screen; passDataFromPusher ignores a push carrying its
     * id. Any list request or scroll clears it.
     */
    private Entity selectedReservation;
    private int type;
    /**
     * Paging data and totals from the latest list response. It is null until the first response
     * arrives, so scrolling cannot page before then.
     */
    private Meta meta = null;
    /**
     * Pages the list as the scroll view moves. Once the view is attached it sits on the window's
     * observer, so onDestroyView removes it from there.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::loadNextPageIfAtBottom;
    /**
     * Set by the first start. A later start is a return to this screen, which reloads page 1.
     */
    private boolean started;

    public UpcomingFragment() {
        // Required empty public constructor
    }

    /**
     * Swipe-to-refresh target; it always restarts at page 1.
     */
    private void reloadFirstPage() {
        getReservationList(1);
    }

    /**
     * Works out how far the scroll view's last child reaches past the visible area. With a child
     * bottom of 2400, a height of 800 and a scrollY of 1600, the gap is 0 and the next page is
     * requested; a scrollY of 1590 leaves a gap of 10 and nothing happens. Only a gap of exactly 0
     * counts as the bottom.
     */
    private void loadNextPageIfAtBottom() {
        selectedReservation = null;
        if (nsv_upcoming != null) {
            int bottom = nsv_upcoming.getChildAt(nsv_upcoming.getChildCount() - 1).getBottom();
            int rvExactBottom = bottom - (nsv_upcoming.getHeight() + nsv_upcoming.getScrollY());
            if (rvExactBottom == 0) {
                // Here rvExactBottom is 0, so the test on meta.page.last only needs it to be
                // positive, and a next of 0 stops paging.
                if (meta != null) {
                    // While the spinner shows, the next page is on its way and is not asked again.
                    if ((meta.page.next != 0) && (meta.page.last > rvExactBottom) && pb_loader.getVisibility() != View.VISIBLE) {
                        // setUpcomingReservation or setError hides this spinner again.
                        pb_loader.setVisibility(View.VISIBLE);
                        getReservationList(meta.page.next);
                    }
                }
            }
        }
    }

    /**
     * Marks only the attending icon and records ATTENDING. It does nothing unless all three icons
     * exist in the sheet layout.
     */
    private void selectAttending(ImageView iv_upcoming_attending, ImageView iv_upcoming_attended, ImageView iv_upcoming_no_show, View view) {
        if (iv_upcoming_attending != null && iv_upcoming_attended != null && iv_upcoming_no_show != null) {
            iv_upcoming_attending.setSelected(true);
            iv_upcoming_attended.setSelected(false);
            iv_upcoming_no_show.setSelected(false);
            reservationStatusEnum = ReservationStatusEnum.ATTENDING;
        }
    }

    /**
     * Same as selectAttending, but for ATTENDED; it is also reached through the plus and minus
     * buttons.
     */
    private void selectAttended(ImageView iv_upcoming_attending, ImageView iv_upcoming_attended, ImageView iv_upcoming_no_show, View view) {
        if (iv_upcoming_attending != null && iv_upcoming_attended != null && iv_upcoming_no_show != null) {
            iv_upcoming_attending.setSelected(false);
            iv_upcoming_attended.setSelected(true);
            iv_upcoming_no_show.setSelected(false);
            reservationStatusEnum = ReservationStatusEnum.ATTENDED;
        }
    }

    /**
     * Same as selectAttending, but for NO_SHOW.
     */
    private void selectNoShow(ImageView iv_upcoming_attending, ImageView iv_upcoming_attended, ImageView iv_upcoming_no_show, View view) {
        if (iv_upcoming_attending != null && iv_upcoming_attended != null && iv_upcoming_no_show != null) {
            iv_upcoming_attending.setSelected(false);
            iv_upcoming_attended.setSelected(false);
            iv_upcoming_no_show.setSelected(true);
            reservationStatusEnum = ReservationStatusEnum.NO_SHOW;
        }
    }

    /**
     * The type goes into the arguments rather than a field, so onCreate reads it back also when
     * the fragment is recreated.
     */
    public static UpcomingFragment newInstance(int type) {
        UpcomingFragment upcomingFragment = new UpcomingFragment();
        Bundle args = new Bundle();
        args.putInt(Constants.UPCOMING_RESERVATION_TYPE, type);
        upcomingFragment.setArguments(args);
        return upcomingFragment;
    }

    /**
     * Adds one seat, e.g. 3 becomes 4, and clicks the attended row so that selectAttended switches
     * the choice to ATTENDED. A count below 1 is left alone.
     */
    private void increaseSeatCount(ConstraintLayout layout_upcoming_attended, TextView tv_upcoming_seat_count, View view) {
        if (selectedSeatCount >= 1) {
            selectedSeatCount++;
            if (layout_upcoming_attended != null) {
                layout_upcoming_attended.callOnClick();
            }
            if (tv_upcoming_seat_count != null) {
                tv_upcoming_seat_count.setText(String.valueOf(selectedSeatCount));
            }
        }
    }

    /**
     * Removes one seat down to a floor of 1: 2 becomes 1, while 1 stays 1. Like increaseSeatCount,
     * it also switches the choice to ATTENDED.
     */
    private void decreaseSeatCount(ConstraintLayout layout_upcoming_attended, TextView tv_upcoming_seat_count, View view) {
        if (selectedSeatCount >= 2) {
            selectedSeatCount--;
            if (layout_upcoming_attended != null) {
                layout_upcoming_attended.callOnClick();
            }
            if (tv_upcoming_seat_count != null) {
                tv_upcoming_seat_count.setText(String.valueOf(selectedSeatCount));
            }
        }
    }

    /**
     * Sends an update only when the sheet's choice differs from the reservation's current status
     * string. For an attended reservation, a changed seat count also counts: 4 seats raised to 5
     * is sent with 5. The switch matches the constants exactly, so a status outside the three
     * cases sends nothing.
     */
    private void applySelectedStatus(Entity reservation, int position, int numberOfSeats, BottomSheetDialog dialogBottomSheet, View view) {
        switch (reservation.attributes.status) {
            case Constants.RESERVATION_STATUS_ATTENDING:
                if (reservationStatusEnum != ReservationStatusEnum.ATTENDING) {
                    // Saved so that setReservationStatus can patch the right row when the response
                    // arrives.
                    currentPosition = position;
                    presenter.updateReservationStatus(reservation, selectedSeatCount, reservationStatusEnum);
                }
                break;
            case Constants.RESERVATION_STATUS_ATTENDED:
                if (reservationStatusEnum == ReservationStatusEnum.ATTENDED && selectedSeatCount == numberOfSeats) {
                    // nothing changed, no update needed
                } else {
                    currentPosition = position;
                    presenter.updateReservationStatus(reservation, selectedSeatCount, reservationStatusEnum);
                }
                break;
            case Constants.RESERVATION_STATUS_NO_SHOW:
                if (reservationStatusEnum != ReservationStatusEnum.NO_SHOW) {
                    currentPosition = position;
                    presenter.updateReservationStatus(reservation, selectedSeatCount, reservationStatusEnum);
                }
                break;
            default:
                break;
        }
        // The sheet closes whether or not an update was sent.
        dialogBottomSheet.cancel();
    }

    /**
     * Nested scrolling is turned off so the list moves with the outer NestedScrollView, whose
     * scroll events drive paging.
     */
    private void setupReservationAdapter() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getBaseActivity(), RecyclerView.VERTICAL, false);
        rv_reservation.setLayoutManager(layoutManager);
        rv_reservation.setNestedScrollingEnabled(false);
        upcomingListAdapter = new UpcomingListAdapter(getBaseActivity(), reservationList);
        rv_reservation.setAdapter(upcomingListAdapter);
        // A tapped row opens the status sheet for that entity and its adapter position.
        upcomingListAdapter.setCallback((entity, position) -> showBottomSheetDialog(entity, position));
        nsv_upcoming.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    private void showBottomSheetDialog(Entity reservation, int position) {
        // number_of_seats is a string, and a non-numeric value makes Integer.valueOf throw.
        // numberOfSeats keeps the original count for the comparison in applySelectedStatus, while
        // selectedSeatCount changes.
        selectedSeatCount = Integer.valueOf(reservation.attributes.number_of_seats);
        int numberOfSeats = Integer.valueOf(reservation.attributes.number_of_seats);
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_upcoming, null);
        BottomSheetDialog dialog = new BottomSheetDialog(getBaseActivity());
        dialog.setContentView(view);
        // findViewById on the dialog gives null for an id missing from bottom_sheet_upcoming,
        // hence the null checks on these views.
        ConstraintLayout layout_upcoming_attending = dialog.findViewById(R.id.layout_upcoming_attending);
        ConstraintLayout layout_upcoming_attended = dialog.findViewById(R.id.layout_upcoming_attended);
        ConstraintLayout layout_upcoming_no_show = dialog.findViewById(R.id.layout_upcoming_no_show);
        ImageView iv_upcoming_attending = dialog.findViewById(R.id.iv_upcoming_attending);
        ImageView iv_upcoming_attended = dialog.findViewById(R.id.iv_upcoming_attended);
        ImageView iv_upcoming_no_show = dialog.findViewById(R.id.iv_upcoming_no_show);
        ImageView iv_upcoming_plus = dialog.findViewById(R.id.iv_upcoming_plus);
        ImageView iv_upcoming_minus = dialog.findViewById(R.id.iv_upcoming_minus);
        TextView tv_upcoming_seat_count = dialog.findViewById(R.id.tv_upcoming_seat_count);
        TextView tv_upcoming_customer_name = dialog.findViewById(R.id.tv_upcoming_customer_name);
        FancyButton btn_upcoming_done = dialog.findViewById(R.id.btn_upcoming_done);
        if (tv_upcoming_customer_name != null) {
            // The heading reads "SET STATUS: " followed by the guest's full name in upper case.
            tv_upcoming_customer_name.setText(String.format("SET STATUS: %s", reservation.attributes.full_name.toUpperCase()));
        }
        if (tv_upcoming_seat_count != null) {
            tv_upcoming_seat_count.setText(reservation.attributes.number_of_seats);
        }
        // Preselects the icon for the current status, compared without case. reservationStatusEnum
        // is set only when the matching icon exists; otherwise it keeps the value from the
        // previous sheet.
        if (reservation.attributes.status.equalsIgnoreCase(Constants.RESERVATION_STATUS_ATTENDING)) {
            if (iv_upcoming_attending != null) {
                iv_upcoming_attending.setSelected(true);
                reservationStatusEnum = ReservationStatusEnum.ATTENDING;
            }
        } else if (reservation.attributes.status.equalsIgnoreCase(Constants.RESERVATION_STATUS_ATTENDED)) {
            if (iv_upcoming_attended != null) {
                iv_upcoming_attended.setSelected(true);
                reservationStatusEnum = ReservationStatusEnum.ATTENDED;
            }
        } else if (reservation.attributes.status.equalsIgnoreCase(Constants.RESERVATION_STATUS_NO_SHOW) && iv_upcoming_no_show != null) {
            iv_upcoming_no_show.setSelected(true);
            reservationStatusEnum = ReservationStatusEnum.NO_SHOW;
        }
        // The row listeners and the plus and minus buttons change the fragment fields, and Done
        // sends those fields for this reservation and position.
        if (layout_upcoming_attending != null) {
            layout_upcoming_attending.setOnClickListener(view1 ->
                    selectAttending(iv_upcoming_attending, iv_upcoming_attended, iv_upcoming_no_show, view1));
        }
        if (layout_upcoming_attended != null) {
            layout_upcoming_attended.setOnClickListener(view1 ->
                    selectAttended(iv_upcoming_attending, iv_upcoming_attended, iv_upcoming_no_show, view1));
        }
        if (layout_upcoming_no_show != null) {
            layout_upcoming_no_show.setOnClickListener(view1 ->
                    selectNoShow(iv_upcoming_attending, iv_upcoming_attended, iv_upcoming_no_show, view1));
        }
        if (iv_upcoming_plus != null) {
            iv_upcoming_plus.setOnClickListener(view1 ->
                    increaseSeatCount(layout_upcoming_attended, tv_upcoming_seat_count, view1));
        }
        if (iv_upcoming_minus != null) {
            iv_upcoming_minus.setOnClickListener(view1 ->
                    decreaseSeatCount(layout_upcoming_attended, tv_upcoming_seat_count, view1));
        }
        if (btn_upcoming_done != null) {
            btn_upcoming_done.setOnClickListener(view1 ->
                    applySelectedStatus(reservation, position, numberOfSeats, dialog, view1));
        }
        // Only Done sends anything; dismissing the sheet in another way sends nothing.
        dialog.show();
    }

    /**
     * The totals arrive as strings, and a label is singular only for exactly "1": "1" gives
     * Booking, while "0" or "12" gives Bookings. Any exception, such as one from a null count, is
     * swallowed.
     */
    private void updateMetaUI() {
        try {
            if (meta != null) {
                tv_booking_count.setText(meta.count);
                tv_guest_count.setText(meta.number_of_seats);
                tv_booking_label.setText(meta.count.equalsIgnoreCase("1") ? "Booking" : "Bookings");
                tv_guest_label.setText(meta.number_of_seats.equalsIgnoreCase("1") ? "Guest" : "Guests");
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void injectComponent(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    /**
     * Being offline stops the refresh spinner and shows the offline layout without
     * calling the server. Otherwise the page is requested with the date filter that matches this
     * fragment's type.
     */
    public void getReservationList(int reservationPageNumber) {
        selectedReservation = null;
        if (NetworkUtil.getConnectivityStatus(getBaseActivity()) == NetworkUtil.TYPE_NOT_CONNECTED) {
            if (swipe_refresh_layout != null) {
                swipe_refresh_layout.setRefreshing(false);
            }
            if (pb_loader != null) {
                pb_loader.setVisibility(View.GONE);
            }
            // Unlike onOfflineConnection, this path leaves the header's visibility as it is.
            AppUtil.showOfflineLayout(rv_reservation, layout_empty_recycler);
        } else {
            switch (type) {
                case Constants.TOMORROW:
                    presenter.loadUpcomingReservations(reservationPageNumber, DateUtils.getFilteredReservationTomorrow());
                    break;
                case Constants.THIS_WEEK:
                    presenter.loadUpcomingReservations(reservationPageNumber, DateUtils.getFilteredReservationThisWeek());
                    break;
                case Constants.TODAY:
                default:
                    presenter.loadUpcomingReservations(reservationPageNumber, DateUtils.getFilteredReservationToday());
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Defaults to the today list.
            type = getArguments().getInt(Constants.UPCOMING_RESERVATION_TYPE, Constants.TODAY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_upcoming, container, false);
        // Binding has to come first, because swipe_refresh_layout is set up right after it.
        unbinder = ButterKnife.bind(this, view);
        // A new presenter is made for each view, holding this fragment as its view.
        presenter = new UpcomingFragmentPresenter(this, apiController);
        swipe_refresh_layout.setColorSchemeResources(R.color.highlightGreen);
        swipe_refresh_layout.setOnRefreshListener(this::reloadFirstPage);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requireActivity().getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        // After this the bound views are null, so late responses rely on their null checks.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        // Clears the MainActivity slots that onStart filled for this type, so offline and push
        // events no longer reach this fragment.
        super.onDetach();
        switch (type) {
            case Constants.TOMORROW:
                ((MainActivity) Objects.requireNonNull(getContext())).onOfflineConnectionUpcomingTomorrow = null;
                ((MainActivity) Objects.requireNonNull(getContext())).upcomingTomorrowCommunicator = null;
                break;
            case Constants.THIS_WEEK:
                ((MainActivity) Objects.requireNonNull(getContext())).onOfflineConnectionUpcomingThisWeek = null;
                ((MainActivity) Objects.requireNonNull(getContext())).upcomingThisWeekCommunicator = null;
                break;
            case Constants.TODAY:
                ((MainActivity) Objects.requireNonNull(getContext())).onOfflineConnectionUpcomingToday = null;
                ((MainActivity) Objects.requireNonNull(getContext())).upcomingTodayCommunicator = null;
                break;
            default:
                break;
        }
    }

    /**
     * Hides the header and swaps the list for the offline layout without making a request.
     */
    @Override
    public void onOfflineConnection() {
        if (layout_upcoming_reservation_header != null) {
            layout_upcoming_reservation_header.setVisibility(View.INVISIBLE);
        }
        AppUtil.showOfflineLayout(rv_reservation, layout_empty_recycler);
    }

    /**
     * Registers this fragment in the MainActivity slot for its type so that offline and push
     * events reach it. The context must be a MainActivity, or the cast throws. The refresh spinner
     * shows until a response or error stops it; on a return to the screen, page 1 is reloaded.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (swipe_refresh_layout != null) {
            swipe_refresh_layout.setRefreshing(true);
        }
        // The first start skips this load, because onViewCreated has already asked for page 1.
        if (started) {
            getReservationList(1);
        }
        started = true;
        // Each type has its own slots, so a today, a tomorrow and a this-week fragment can be
        // registered side by side. An unknown type registers nothing.
        switch (type) {
            case Constants.TOMORROW:
                ((MainActivity) Objects.requireNonNull(getContext())).onOfflineConnectionUpcomingTomorrow = this;
                ((MainActivity) Objects.requireNonNull(getContext())).upcomingTomorrowCommunicator = this;
                break;
            case Constants.THIS_WEEK:
                ((MainActivity) Objects.requireNonNull(getContext())).onOfflineConnectionUpcomingThisWeek = this;
                ((MainActivity) Objects.requireNonNull(getContext())).upcomingThisWeekCommunicator = this;
                break;
            case Constants.TODAY:
                ((MainActivity) Objects.requireNonNull(getContext())).onOfflineConnectionUpcomingToday = this;
                ((MainActivity) Objects.requireNonNull(getContext())).upcomingTodayCommunicator = this;
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupReservationAdapter();
        getReservationList(1);
    }

    /**
     * A push about the reservation just updated here is skipped, because setReservationStatus has
     * already reloaded. For example, with a selectedReservation id of "12", a push for "12"
     * returns, while a push for "15" shows the spinner and reloads page 1. Any push also reloads
     * when no reservation is remembered.
     */
    @Override
    public void passDataFromPusher(ReservationPusherResponse pusherResponse) {
        if (selectedReservation != null) {
            if (!pusherResponse.reservation_id.equalsIgnoreCase(selectedReservation.id)) {
                if (swipe_refresh_layout != null) {
                    swipe_refresh_layout.setRefreshing(true);
                }
            } else {
                return;
            }
        } else {
            if (swipe_refresh_layout != null) {
                swipe_refresh_layout.setRefreshing(true);
            }
        }
        getReservationList(1);
    }

    @Override
    public void passDataFromTableAddress() {
        if (swipe_refresh_layout != null) {
            swipe_refresh_layout.setRefreshing(true);
        }
        getReservationList(1);
    }

    /**
     * Hiding pb_loader here also lets loadNextPageIfAtBottom ask for the next page again on the
     * next scroll to the bottom.
     */
    @Override
    public void setError(Object data) {
        if (swipe_refresh_layout != null) {
            swipe_refresh_layout.setRefreshing(false);
        }
        if (pb_loader != null) {
            pb_loader.setVisibility(View.GONE);
        }
        // After the user has left, there is no screen to tell.
        if (getBaseActivity() != null) {
            getBaseActivity().showError(getBaseActivity(), data);
        }
        if (layout_upcoming_reservation_header != null) {
            layout_upcoming_reservation_header.setVisibility(View.INVISIBLE);
        }
        AppUtil.showErrorLayout(rv_reservation, layout_empty_recycler, data);
    }

    @Override
    public void setMeta(Meta meta) {
        this.meta = meta;
        updateMetaUI();
    }

    @Override
    public void setReservationStatus(Entity reservation) {
        // The row is patched in place right away, then page 1 is reloaded. Remembered after the
        // reload, which clears it, so the matching push is ignored.
        upcomingListAdapter.updateReservationAdapter(currentPosition, reservation);
        getReservationList(1);
        selectedReservation = reservation;
    }

    /**
     * Relies on setMeta having run first for this response, because meta.page.number decides
     * between replacing the list and appending to it. The header and the empty layout follow the
     * size of the whole list. Any exception is swallowed.
     */
    @Override
    public void setUpcomingReservation(List<Entity> reservationList) {
        try {
            // For example, page 1 with 10 rows leaves 10, and page 2 with 10 rows then makes 20; a
            // later page-1 response starts over.
            if (meta.page.number == 1) {
                this.reservationList.clear();
            }
            this.reservationList.addAll(reservationList);
            if (swipe_refresh_layout != null) {
                swipe_refresh_layout.setRefreshing(false);
            }
            // Hiding the spinner reopens the paging guard in loadNextPageIfAtBottom.
            pb_loader.setVisibility(View.GONE);
            upcomingListAdapter.updateUpcomingAdapter(this.reservationList);
            if (this.reservationList.size() == 0) {
                layout_upcoming_reservation_header.setVisibility(View.INVISIBLE);
            } else {
                layout_upcoming_reservation_header.setVisibility(View.VISIBLE);
            }
            AppUtil.showEmptyLayout(this.reservationList.size(), rv_reservation, layout_empty_recycler, FragmentEnum.UPCOMING_RESERVATION);
        } catch (Exception ignored) {

        }
    }

}
