/*
 * Shows the merchant's restaurant profile and lets the user change the password or log out. A
 * profile passed as a JSON argument is drawn as soon as the view is inflated, then onViewCreated
 * asks the presenter to reload it for the table address id stored in Preferences, and the reply
 * comes back through getAccountProfile into setUpdateUI. From onStart until onDetach the fragment
 * is registered on MainActivity, so MainActivity can call passDataFromTableAddress to trigger the
 * same reload. The presenter is created in onCreate so it exists before any load, and the bound
 * view fields are usable only between onCreateView and onDestroyView.
 */
package com.sytevo.emerchant.ui.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.sytevo.emerchant.R;
import com.sytevo.emerchant.controller.ApiController;
import com.sytevo.emerchant.database.Constants;
import com.sytevo.emerchant.database.Preferences;
import com.sytevo.emerchant.database.Prefkey;
import com.sytevo.emerchant.di.component.FragmentComponent;
import com.sytevo.emerchant.model.ReservationPusherResponse;
import com.sytevo.emerchant.model.TableAddressItem;
import com.sytevo.emerchant.ui.activity.login.LoginActivity;
import com.sytevo.emerchant.ui.activity.main.MainActivity;
import com.sytevo.emerchant.ui.fragment.base.BaseFragment;
import com.sytevo.emerchant.ui.listener.Callback;
import com.sytevo.emerchant.utils.AppUtil;
import com.sytevo.emerchant.utils.StringUtil;
import com.pusher.pushnotifications.PushNotifications;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import java.util.ArrayList;

import javax.inject.Inject;

import mehdi.sakout.fancybuttons.FancyButton;

public class AccountFragment extends BaseFragment implements AccountFragmentView, Callback.FragmentCommunicator {
    @BindView(R.id.cv_account)
    CarouselView cv_account;
    /**
     * Holds the five image URLs of the last rendered profile; the carousel's page count is taken
     * from its size and each page reads its own index from it.
     */
    private ArrayList<String> restaurant_images = new ArrayList<>();
    private AccountFragmentPresenter presenter;
    private BottomSheetDialog dialog;
    @Inject
    ApiController apiController;
    @BindView(R.id.tv_account_price_1)
    TextView tvAccountPrice1;
    @BindView(R.id.tv_account_price_2)
    TextView tvAccountPrice2;
    @BindView(R.id.tv_account_price_3)
    TextView tvAccountPrice3;
    @BindView(R.id.tv_account_price_4)
    TextView tvAccountPrice4;
    @BindView(R.id.tv_account_price_5)
    TextView tvAccountPrice5;
    @BindView(R.id.tv_account_name)
    TextView tv_account_name;
    @BindView(R.id.tv_account_description)
    TextView tv_account_description;
    @BindView(R.id.tv_account_hours)
    TextView tv_account_hours;
    @BindView(R.id.tv_account_atmosphere)
    TextView tv_account_atmosphere;
    @BindView(R.id.tv_account_location_name)
    TextView tv_account_location_name;
    @BindView(R.id.tv_account_location_address)
    TextView tv_account_location_address;
    @BindView(R.id.tv_account_condition)
    TextView tv_account_condition;
    @BindView(R.id.iv_account_map)
    ImageView iv_account_map;
    private Unbinder unbinder;
    ImageListener imageListener = this::loadRestaurantImage;

    /**
     * Loads the URL at the page's position into that page's view; positions run from 0 to the page
     * count minus one, and the page count is restaurant_images.size(), so the index stays in
     * range.
     */
    private void loadRestaurantImage(int position, ImageView imageView) {
        Glide.with(getBaseActivity())
                .load(restaurant_images.get(position))
                .into(imageView);
    }

    @Override
    protected void injectComponent(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    public void getAccountProfile(TableAddressItem response) {
        setUpdateUI(response);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBaseActivity().setupToolbar(getString(R.string.title_account), false);
        // Built here because onViewCreated calls loadAccountProfile on it right away;
        // apiController must already be injected, since the presenter keeps the reference it is
        // given and calls it on every load.
        presenter = new AccountFragmentPresenter(this, apiController);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        // The returned Unbinder is kept so onDestroyView can release the same binding.
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            // Drawing the argument profile here gives a filled screen at once; the reload
            // requested in onViewCreated replaces it if that call succeeds.
            TableAddressItem item = new Gson().fromJson(getArguments().getString(Constants.TABLE_ADDRESS), TableAddressItem.class);
            setUpdateUI(item);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this every bound view field is null, so a profile reply that arrives later reaches
        // setUpdateUI with null views; the exception that follows is caught and ignored there.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        // Undoes the registration made in onStart so MainActivity stops calling this fragment once
        // it is detached; the cast requires the host to be MainActivity.
        super.onDetach();
        ((MainActivity) getContext()).accountProfileCommunicator = null;
    }

    @Override
    public void onOfflineConnection() {

    }

    @Override
    public void onStart() {
        // Runs on every start; setting the same reference again after a stop changes nothing, and
        // it stays set until onDetach.
        super.onStart();
        ((MainActivity) getContext()).accountProfileCommunicator = this;
    }

    @OnClick({R.id.btn_change_password, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_change_password:
                showBottomSheetDialog();
                break;
            case R.id.btn_logout:
                PushNotifications.clearAllState();
                getBaseActivity().clearSessions();
                getBaseActivity().launchNextPage(getBaseActivity(), LoginActivity.class, true);
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The result arrives through getAccountProfile on success or setError on failure.
        presenter.loadAccountProfile(Preferences.getString(Prefkey.table_address_id));
    }

    @Override
    public void passDataFromPusher(ReservationPusherResponse data) {
    }

    @Override
    public void passDataFromTableAddress() {
        presenter.loadAccountProfile(Preferences.getString(Prefkey.table_address_id));
    }

    @Override
    public void returnPassword() {
        // dialog is set only once a sheet has been shown, and it always points at the most
        // recently opened sheet.
        if (dialog != null) {
            dialog.dismiss();
        }
        AppUtil.displayToast(getBaseActivity(), "Password has been changed successfully");
    }

    @Override
    public void setError(Object error) {
        getBaseActivity().showError(getBaseActivity(), error);
    }

    /**
     * Reads the three fields, treating a missing field as an empty string, and sends the change
     * only when all three are non-blank and new equals confirm. Checks run in order and only the
     * first failure is shown: current "a", new "b", confirm "c" passes the blank checks and stops
     * at the mismatch message. The comparison is exact and case-sensitive, so "Pass1" and "pass1"
     * do not match.
     */
    private void changePassword(EditText et_change_password_current, EditText et_change_password_new, EditText et_change_password_confirm, View v) {
        String current_password = "";
        String new_password = "";
        String confirm_password = "";
        if (et_change_password_current != null) {
            current_password = et_change_password_current.getText().toString();
        }
        if (et_change_password_new != null) {
            new_password = et_change_password_new.getText().toString();
        }
        if (et_change_password_confirm != null) {
            confirm_password = et_change_password_confirm.getText().toString();
        }
        if (StringUtil.isNullOrBlank(current_password)) {
            AppUtil.displayToast(getBaseActivity(), "Current password must not be empty");
        } else if (StringUtil.isNullOrBlank(new_password)) {
            AppUtil.displayToast(getBaseActivity(), "New password must not be empty");
        } else if (StringUtil.isNullOrBlank(confirm_password)) {
            AppUtil.displayToast(getBaseActivity(), "Confirm password must not be empty");
        } else if (!new_password.equals(confirm_password)) {
            AppUtil.displayToast(getBaseActivity(), "New password and confirm password does not match");
        } else {
            // On success the presenter calls returnPassword, which closes the sheet; on failure
            // setError shows the error and the sheet stays open for another try.
            presenter.updatePassword(current_password, new_password);
        }
    }

    /**
     * Builds a static map image URL centred on the coordinates with a red marker at the same
     * point, zoom 17 and a 600x300 size, and loads it into the map view. The coordinate strings go
     * in as they are, so the caller checks them for blanks first.
     */
    private void getAccountMap(TableAddressItem item) {
        String account_lat = item.tableAddress.attributes.latitude;
        String account_long = item.tableAddress.attributes.longitude;
        String account_url = "https://maps.googleapis.com/maps/api/staticmap?"
                + "center=" + account_lat + "," + account_long
                + "&zoom=17"
                + "&size=600x300"
                + "&markers=color:red|" + account_lat + "," + account_long;
        Glide.with(getBaseActivity()).load(account_url).into(iv_account_map);
    }

    /**
     * onCreateView parses the stored string back into a TableAddressItem with Gson.
     */
    public static AccountFragment newInstance(TableAddressItem item) {
        AccountFragment fragment = new AccountFragment();
        Bundle args = new Bundle();
        args.putString(Constants.TABLE_ADDRESS, item.toString());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The map is requested only when both coordinates are non-blank. The image list is cleared
     * first so each render leaves exactly five URLs; without it a second render would give ten
     * carousel pages. Any exception, such as a null part of the profile or a null view after
     * onDestroyView, ends the update at that point and is ignored, leaving the views already set.
     */
    private void setUpdateUI(TableAddressItem item_address) {
        try {
            if (!StringUtil.isNullOrBlank(item_address.tableAddress.attributes.latitude)
                    && !StringUtil.isNullOrBlank(item_address.tableAddress.attributes.longitude)) {
                getAccountMap(item_address);
            }
            restaurant_images.clear();
            restaurant_images.add(item_address.restaurantItem.restaurant.attributes.image1_url);
            restaurant_images.add(item_address.restaurantItem.restaurant.attributes.image2_url);
            restaurant_images.add(item_address.restaurantItem.restaurant.attributes.image3_url);
            restaurant_images.add(item_address.restaurantItem.restaurant.attributes.image4_url);
            restaurant_images.add(item_address.restaurantItem.restaurant.attributes.image5_url);
            cv_account.setImageListener(imageListener);
            cv_account.setPageCount(restaurant_images.size());
            tv_account_name.setText(item_address.restaurantItem.restaurant.attributes.name);
            tv_account_description.setText(item_address.restaurantItem.restaurant.attributes.description);
            tv_account_hours.setText(item_address.tableAddress.attributes.operation_hours);
            tv_account_atmosphere.setText(item_address.restaurantItem.restaurant.attributes.atmosphere);
            tv_account_location_name.setText(AppUtil.getTableAddressLandmarks(item_address.landmarks));
            tv_account_location_address.setText(AppUtil.getTableAddressBranchName(item_address));
            tv_account_condition.setText(item_address.tableAddress.attributes.terms_and_conditions);
            AppUtil.setPriceRating(getBaseActivity(), item_address.restaurantItem.restaurant.attributes.price_rating,
                    tvAccountPrice1, tvAccountPrice2,
                    tvAccountPrice3, tvAccountPrice4,
                    tvAccountPrice5);
        } catch (Exception ignored) {
        }
    }

    /**
     * Inflates a new sheet on each call and stores it in dialog, replacing any earlier one. The
     * fields are looked up on the dialog after setContentView, because before that they are not in
     * its window; a null lookup reaches changePassword as an empty entry, and a missing save
     * button leaves the sheet with no action.
     */
    private void showBottomSheetDialog() {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_password_change, null);
        dialog = new BottomSheetDialog(getBaseActivity());
        dialog.setContentView(view);
        EditText et_change_password_current = dialog.findViewById(R.id.et_change_password_current);
        EditText et_change_password_new = dialog.findViewById(R.id.et_change_password_new);
        EditText et_change_password_confirm = dialog.findViewById(R.id.et_change_password_confirm);
        FancyButton btn_change_password_save = dialog.findViewById(R.id.btn_change_password_save);
        if (btn_change_password_save != null) {
            btn_change_password_save.setOnClickListener(v -> changePassword(et_change_password_current, et_change_password_new, et_change_password_confirm, v));
        }
        dialog.show();
    }
}
