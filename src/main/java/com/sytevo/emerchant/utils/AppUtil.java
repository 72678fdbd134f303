/*
 * Static helpers for the app's screens: dialogs and toasts, bitmap conversion, lookups over the
 * entity models that come back from the API, address text, list placeholder layouts, network and
 * login checks, and a double-back exit. The entity helpers are built to be chained: getMultiEntity
 * or getEntityData unwraps a response, getListIds collects the ids a primary entity points at
 * through one relationship, and getEntities or getEntity resolves those ids against the list from
 * getMultiEntityIncluded or getEntityIncluded. The only mutable state is the static back-press
 * flag that tapToExitApp sets and a delayed task clears.
 */
package com.sytevo.emerchant.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.gson.Gson;
import com.sytevo.emerchant.R;
import com.sytevo.emerchant.database.FragmentEnum;
import com.sytevo.emerchant.database.Preferences;
import com.sytevo.emerchant.database.Prefkey;
import com.sytevo.emerchant.eMerchant;
import com.sytevo.emerchant.model.Entity;
import com.sytevo.emerchant.model.ErrorEntity;
import com.sytevo.emerchant.model.MultiEntityResponse;
import com.sytevo.emerchant.model.SingleEntityResponse;
import com.sytevo.emerchant.model.TableAddressItem;
import com.sytevo.emerchant.ui.activity.base.BaseActivity;

import org.jetbrains.annotations.Contract;

import java.io.ByteArrayOutputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Response;

/**
 * Every member is static, so no instance is needed; the one mutable field is shared by every
 * activity that calls tapToExitApp.
 */
public class AppUtil {
    /**
     * Package-private so other classes in this package can log under the same tag, which is the
     * simple class name.
     */
    static final String logTag = AppUtil.class.getSimpleName();

    /**
     * Set by the first back press and cleared two seconds later by a posted task; it lives in a
     * static field, so a press in one activity counts toward exiting from another within that
     * window.
     */
    private static boolean doubleBackToExitPressedOnce;

    /**
     * Compresses to JPEG, so any alpha channel is dropped; quality is the 0 to 100 value
     * Bitmap.compress expects. Base64.DEFAULT wraps the output with line breaks, so the result is
     * multi-line text rather than one unbroken string.
     */
    public static String BitMapToString(Bitmap bitmap, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Copies each entry into a new Bundle as a String extra, logging every pair at debug level
     * first; a duplicate key cannot occur because the source is a Map, and an empty map yields an
     * empty Bundle.
     */
    public static Bundle convertMapToBundle(Map<String, String> data) {
        Bundle bundle = new Bundle();
        for(Map.Entry<String, String> entry: data.entrySet()) {
            Log.d(logTag, entry.getKey() + " : " + entry.getValue());
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    /**
     * Returns an unshown builder so the caller can add buttons; a null or blank title falls back
     * to the app_name string resource.
     */
    public static AlertDialog.Builder createAlert(BaseActivity baseActivity, String title, String message) {
        return new AlertDialog.Builder(baseActivity).setTitle(StringUtil.isNullOrBlank(title) ? baseActivity.getResources().getString(R.string.app_name) : title)
                .setMessage(message);
    }

    /**
     * Shows a dialog at once with a single OK button that only dismisses it.
     */
    public static void createAlertDialog(BaseActivity baseActivity, String title, String message) {
        new AlertDialog.Builder(baseActivity).setTitle(StringUtil.isNullOrBlank(title) ? baseActivity.getResources().getString(R.string.app_name) : title)
                .setMessage(message).setPositiveButton("OK", null).show();
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so the buttons set below are the
     * only way out. Code 404 or 0 offers only CLOSE, which finishes the activity; 503 offers both
     * CLOSE and OK; any other code offers only OK, which leaves the activity open.
     */
    public static void createAlertDialog(BaseActivity baseActivity, String title, String message, int errorCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity).setCancelable(false)
                .setTitle(StringUtil.isNullOrBlank(title) ? baseActivity.getResources().getString(R.string.app_name) : title)
                .setMessage(message);

        if (errorCode == 404 || errorCode == 0) {
            builder.setNegativeButton("CLOSE", (dialog, which) -> baseActivity.finish());
        } else if (errorCode == 503) {
            builder.setNegativeButton("CLOSE", (dialog, which) -> baseActivity.finish());
            builder.setPositiveButton("OK", null);
        } else {
            builder.setPositiveButton("OK", null);
        }
        builder.show();
    }

    /**
     * Builds but does not show the dialog; the caller must call show(). A blank title is skipped
     * so the dialog has no title bar text, and the indeterminate flag gives a spinner instead of a
     * progress value.
     */
    public static ProgressDialog createDialog(Context context, String title, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        if (!StringUtil.isNullOrBlank(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * Only 404 is routed to the non-cancelable variant whose CLOSE finishes the activity; codes 0
     * and 503 land here in the plain OK dialog, so their special buttons in the four-argument
     * createAlertDialog are reached only by calling it directly.
     */
    public static void displayAlertDialog(BaseActivity baseActivity, String title, String message, int errorCode) {
        if (errorCode == 404) {
            AppUtil.createAlertDialog(baseActivity, title, message, errorCode);
        } else {
            AppUtil.createAlertDialog(baseActivity, title, message);
        }
    }

    public static void displayToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resolves a drawable resource to a Bitmap: a raster resource returns the drawable's bitmap,
     * and vector resources are drawn into a new bitmap. VectorDrawableCompat is tested before the
     * platform VectorDrawable; a null drawable or any other drawable type, such as a shape or
     * colour, falls to the exception.
     */
    public static Bitmap getBitmap(Context context, @DrawableRes int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof VectorDrawableCompat) {
            return getBitmap((VectorDrawableCompat) drawable);
        } else if (drawable instanceof VectorDrawable) {
            return getBitmap((VectorDrawable) drawable);
        } else {
            throw new IllegalArgumentException("Unsupported drawable type");
        }
    }

    /**
     * The platform VectorDrawable class exists only from API 21, which this annotation marks for
     * lint.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Bitmap getBitmap(VectorDrawable vectorDrawable) {
        // The bitmap takes the drawable's intrinsic size in pixels, so a 24dp icon on a density-3
        // screen becomes 72 by 72.
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable paints only inside its bounds, so without this step the fresh bitmap would
        // stay transparent.
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    /**
     * Same steps as the platform overload, for the support-library vector class.
     */
    private static Bitmap getBitmap(VectorDrawableCompat vectorDrawable) {
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    /**
     * Formats today in the device's default locale as full month name, two-digit day, comma and
     * four-digit year; a new formatter is built per call, so no shared SimpleDateFormat state
     * crosses threads.
     */
    public static String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());
        return sdf.format(calendar.getTime());
    }

    /**
     * Returns every entity with this id rather than the first, since entities of different types
     * may share an id; the list is empty when none match, and id must be non-null.
     */
    public static List<Entity> getEntities(String id, List<Entity> entityList) {
        List<Entity> entities = new ArrayList<>();
        for (Entity e: entityList) {
            if (id.equals(e.id)) {
                entities.add(e);
            }
        }
        return entities;
    }

    /**
     * Resolves each id in order through getEntity, which keeps the last entity with that id, then
     * keeps it only if its type equals the requested type; a repeated id in idList produces a
     * repeated entry.
     */
    public static List<Entity> getEntities(List<String> idList, String type, List<Entity> entityList) {
        List<Entity> entities = new ArrayList<>();
        for (String id: idList) {
            Entity entity = getEntity(id, entityList);
            if (entity != null && entity.type.equals(type)) {
                entities.add(entity);
            }
        }
        return entities;
    }

    /**
     * Same resolution as above without the type filter; ids with no match are dropped, so the
     * result can be shorter than idList.
     */
    public static List<Entity> getEntities(List<String> idList, List<Entity> entityList) {
        List<Entity> entities = new ArrayList<>();
        for (String id: idList) {
            Entity entity = getEntity(id, entityList);
            if (entity != null) {
                entities.add(entity);
            }
        }
        return entities;
    }

    /**
     * Calling equals on the requested type tolerates entities whose type is null, but not null
     * entries in the list.
     */
    public static List<Entity> getEntitiesByType(String type, List<Entity> entityList) {
        List<Entity> entities = new ArrayList<>();
        for (Entity e: entityList) {
            if (type.equals(e.type)) {
                entities.add(e);
            }
        }
        return entities;
    }

    /**
     * Keeps entities whose type equals the requested type, skipping null entries; unlike
     * getEntitiesByType, an entity with a null type throws here.
     */
    public static List<Entity> getEntitiesByTypeWithId(String type, List<Entity> entityList, String id) {
        List<Entity> entities = new ArrayList<>();
        for (Entity e: entityList) {
            if (e != null && e.type.equals(type)) {
                entities.add(e);
            }
        }
        return entities;
    }

    /**
     * The loop does not stop at the first hit, so when several entities share an id the last one
     * wins; null means no match.
     */
    public static Entity getEntity(String id, List<Entity> entityList) {
        Entity returnEntity = null;
        for (Entity e: entityList) {
            if (id.equals(e.id)) {
                returnEntity = e;
            }
        }
        return returnEntity;
    }

    /**
     * The object must be a SingleEntityResponse or the cast throws ClassCastException.
     */
    public static Entity getEntityData(Object object) {
        SingleEntityResponse resp = (SingleEntityResponse) object;
        return resp.data;
    }

    /**
     * Arrays.asList returns a fixed-size view over the response array, so callers cannot add or
     * remove items, and included must be non-null.
     */
    public static List<Entity> getEntityIncluded(Object object) {
        SingleEntityResponse resp = (SingleEntityResponse) object;
        return Arrays.asList(resp.included);
    }

    /**
     * Finds the first entity whose product relationship points at the given entity's id, or null.
     * Every entity examined before the match must have a product relationship with data set, or
     * the chained field access throws.
     */
    public static Entity getItem(Entity entity, List<Entity> entityList) {
        for (Entity e: entityList) {
            if (entity.id.equals(e.relationships.product.data.id)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Collects the ids of one entity's related records for the relationship named by type; a blank
     * or unknown type gives an empty list. The named relationship and its data must be present,
     * otherwise the field access throws.
     */
    public static List<String> getListIds(Entity entity, String type) {
        List<String> idList = new ArrayList<>();
        if (!StringUtil.isNullOrBlank(type)) {
            switch (type) {
                case "aisles":
                    for (Entity e: entity.relationships.aisles.data) {
                        idList.add(e.id);
                    }
                    break;
                case "consignments":
                    for (Entity e: entity.relationships.consignments.data) {
                        idList.add(e.id);
                    }
                    break;
                case "products":
                    for (Entity e: entity.relationships.products.data) {
                        idList.add(e.id);
                    }
                    break;
                case "receipts":
                    for (Entity e: entity.relationships.receipts.data) {
                        idList.add(e.id);
                    }
                    break;
                case "product":
                    idList.add(entity.relationships.product.data.id);
                    break;
                case "profile":
                    // The list is new and holds nothing yet, so this check always passes for a
                    // single entity.
                    if (!idList.contains(entity.relationships.profile.data.id)) {
                        idList.add(entity.relationships.profile.data.id);
                    }
                    break;
                case "discounts":
                    for (Entity e: entity.relationships.discounts.data) {
                        idList.add(e.id);
                    }
                    break;
                case "shop":
                    idList.add(entity.relationships.shop.data.id);
                    break;
                case "user":
                    if (!idList.contains(entity.relationships.user.data.id)) {
                        idList.add(entity.relationships.user.data.id);
                    }
                    break;
                // A deliverables request returns deliverable ids followed by consignment ids in
                // one list, so the caller must tell them apart by type when resolving.
                case "deliverables":
                    for (Entity e: entity.relationships.deliverables.data) {
                        idList.add(e.id);
                    }
                    // consignment ids are collected along with the deliverables
                    for (Entity e: entity.relationships.consignments.data) {
                        idList.add(e.id);
                    }
                    break;
                case "job-orders":
                    for (Entity e: entity.relationships.job_orders.data) {
                        idList.add(e.id);
                    }
                    break;
                case "landmarks":
                    for (Entity e: entity.relationships.landmarks.data) {
                        idList.add(e.id);
                    }
                    break;
            }
        }
        return idList;
    }

    /**
     * Same mapping as the single-entity overload, applied to each entity and appended in list
     * order. Only profile and user ids are de-duplicated across entities: three orders sharing one
     * profile give one profile id but could give repeated product ids. receipts and landmarks are
     * not among the cases here, so those types give an empty list.
     */
    public static List<String> getListIds(List<Entity> entityList, String type) {
        List<String> idList = new ArrayList<>();
        for (Entity entity: entityList) {
            if (!StringUtil.isNullOrBlank(type)) {
                switch (type) {
                    case "aisles":
                        for (Entity e: entity.relationships.aisles.data) {
                            idList.add(e.id);
                        }
                        break;
                    case "consignments":
                        for (Entity e: entity.relationships.consignments.data) {
                            idList.add(e.id);
                        }
                        break;
                    case "products":
                        for (Entity e: entity.relationships.products.data) {
                            idList.add(e.id);
                        }
                        break;
                    case "product":
                        idList.add(entity.relationships.product.data.id);
                        break;
                    case "profile":
                        if (!idList.contains(entity.relationships.profile.data.id)) {
                            idList.add(entity.relationships.profile.data.id);
                        }
                        break;
                    case "discounts":
                        for (Entity e: entity.relationships.discounts.data) {
                            idList.add(e.id);
                        }
                        break;
                    case "shop":
                        idList.add(entity.relationships.shop.data.id);
                        break;
                    case "user":
                        if (!idList.contains(entity.relationships.user.data.id)) {
                            idList.add(entity.relationships.user.data.id);
                        }
                        break;
                    case "deliverables":
                        for (Entity e: entity.relationships.deliverables.data) {
                            idList.add(e.id);
                        }
                        // consignment ids are collected along with the deliverables
                        for (Entity e: entity.relationships.consignments.data) {
                            idList.add(e.id);
                        }
                        break;
                    case "job-orders":
                        for (Entity e: entity.relationships.job_orders.data) {
                            idList.add(e.id);
                        }
                        break;
                }
            }
        }
        return idList;
    }

    /**
     * The object must be a MultiEntityResponse; the result is a fixed-size view over its data
     * array.
     */
    public static List<Entity> getMultiEntity(Object object) {
        MultiEntityResponse resp = (MultiEntityResponse) object;
        return Arrays.asList(resp.data);
    }

    /**
     * Fixed-size view over the response's included array, which is where related entities are
     * resolved from; included must be non-null.
     */
    public static List<Entity> getMultiEntityIncluded(Object object) {
        MultiEntityResponse resp = (MultiEntityResponse) object;
        return Arrays.asList(resp.included);
    }

    /**
     * Plain product with no rounding or clamping: weight 0.25 with max 8 gives 2.0.
     */
    public static double getProperWeight(double weight, double max) {
        return weight * max;
    }

    /**
     * Drops a trailing ".0" from Java's decimal text: 12.0 gives "12", 12.5 stays "12.5". Values
     * Java prints in exponent form, such as 1.0E10, do not end in ".0" and pass through unchanged.
     */
    public static String getProperWeight(double weight) {
        String weightStr = String.valueOf(weight);
        if (weightStr.endsWith(".0")) {
            weightStr = weightStr.substring(0, weightStr.length() - 2);
        }
        return weightStr;
    }

    /**
     * Scales each axis independently, so the aspect ratio is not kept: 400 by 200 to 100 by 100
     * gives scales 0.25 and 0.5. The filter flag is false, so pixels are sampled without
     * smoothing.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = newWidth / (float) width;
        float scaleHeight = newHeight / (float) height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, false);
        // The source is recycled, so the caller must not draw or read bm after this returns.
        bm.recycle();
        return resizedBitmap;
    }

    /**
     * Whole numbers print without decimals through getProperWeight, for example 4.0 gives "4".
     * Other values get one or two fraction digits with DecimalFormat's default half-even rounding
     * in the default locale: 3.14159 gives "3.14" and 2.5 gives "2.5".
     */
    public static String getRounded(double value) {
        if (String.valueOf(value).endsWith(".0")) {
            return getProperWeight(value);
        } else {
            // "#.0#" forces at least one and at most two fraction digits, and the leading "#"
            // omits a zero integer part, so 0.75 prints as ".75".
            @SuppressLint("DefaultLocale") DecimalFormat df = new DecimalFormat("#.0#");
            return df.format(value);
        }
    }

    /**
     * Joins ids with commas and no spaces: ids 3 and 7 give "3,7", and an empty list gives "".
     */
    public static String getStringIds(List<Entity> entities) {
        String str = "";
        for (Entity entity: entities) {
            // The comma is added only once str has content, which keeps the first id from getting
            // a leading comma.
            str = (StringUtil.isNullOrBlank(str) ? str : str + ",") + entity.id;
        }
        return str;
    }

    /**
     * Never returns null: with no match it returns a new empty TableAddressItem whose fields are
     * unset, and with several matches the last one wins. id and every item's tableAddress must be
     * non-null.
     */
    public static TableAddressItem getTableAddress(String id, List<TableAddressItem> entityList) {
        TableAddressItem item = new TableAddressItem();
        for (TableAddressItem i: entityList) {
            if (id.equals(i.tableAddress.id)) {
                item = i;
            }
        }
        return item;
    }

    @NonNull
    @Contract(pure = true)
    public static String getTableAddressBranchName(@NonNull TableAddressItem tableAddressItem) {
        if (!StringUtil.isNullOrBlank(tableAddressItem.tableAddress.attributes.address2)) {
            return String.format("%s, %s City", tableAddressItem.tableAddress.attributes.address2, tableAddressItem.city.attributes.name);
        } else if (!StringUtil.isNullOrBlank(tableAddressItem.tableAddress.attributes.address1)) {
            return String.format("%s, %s City", tableAddressItem.tableAddress.attributes.address1, tableAddressItem.city.attributes.name);
        } else {
            return String.format("%s City", tableAddressItem.city.attributes.name);
        }
    }

    @NonNull
    @Contract(pure = true)
    public static String getTableAddressBranchNameMenu(@NonNull TableAddressItem tableAddressItem) {
        if (!StringUtil.isNullOrBlank(tableAddressItem.tableAddress.attributes.address2)) {
            return String.format("%s, %s", tableAddressItem.tableAddress.attributes.address2, tableAddressItem.city.attributes.name);
        } else if (!StringUtil.isNullOrBlank(tableAddressItem.tableAddress.attributes.address1)) {
            return String.format("%s, %s", tableAddressItem.tableAddress.attributes.address1, tableAddressItem.city.attributes.name);
        } else {
            return tableAddressItem.city.attributes.name;
        }
    }

    @NonNull
    @Contract(pure = true)
    public static String getTableAddressLandmarks(List<Entity> landmarks) {
        StringBuilder returnText = new StringBuilder();
        for (Entity entity: landmarks) {
            int listSize = landmarks.size();
            returnText.append(entity.attributes.name);
            if (landmarks.indexOf(entity) < listSize - 1) {
                returnText.append(", ");
            }
        }
        return returnText.toString();
    }

    @NonNull
    @Contract(pure = true)
    public static String getTableAddressTermsAndConditions(@NonNull List<Entity> termsAndConditions) {
        StringBuilder returnText = new StringBuilder();
        for (Entity entity: termsAndConditions) {
            returnText.append(entity.attributes.description).append("\n").append("\n");
        }
        return returnText.toString();
    }

    /**
     * Uses the application context, so it can be called without an activity; no active network
     * gives null and therefore false. A network that exists but is still connecting is logged with
     * its state name and also returns false.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)eMerchant.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        Log.d("Connected", activeNetwork != null ? activeNetwork.getState().name() : "Null");
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Only the presence of the session token key counts; its value is not read, so an empty stored
     * token still reports logged in.
     */
    public static boolean isUserLogin() {
        return (Preferences.contains(Prefkey.session_token));
    }

    /**
     * Only null is treated as missing: join(null, "Smith") gives "Smith", join(null, null) gives
     * null, and join("", "Smith") gives " Smith" with a leading space.
     */
    public static String join(String str1, String str2) {
        if (str1 == null) {
            return str2;
        }
        if (str2 == null) {
            return str1;
        }
        return str1 + " " + str2;
    }

    /**
     * Applies the flag depth-first to the container and every descendant, containers included, so
     * nested groups are toggled all the way down.
     */
    public static void setEnable(ViewGroup viewGroup, boolean enabled) {
        viewGroup.setEnabled(enabled);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup)
                setEnable((ViewGroup) child, enabled);
            else
                child.setEnabled(enabled);
        }
    }

    /**
     * Marks the first rate views as selected with white text, so rate 3 lights tv1 to tv3. It
     * never clears any view, so a rate outside 1 to 5, including 0, changes nothing, and views
     * reused with a lower rate keep their earlier state unless the caller resets them.
     */
    public static void setPriceRating(Context context, int rate, TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5) {
        switch (rate) {
            case 1:
                tv1.setSelected(true);
                tv1.setTextColor(ContextCompat.getColor(context, R.color.white));
                break;
            case 2:
                tv1.setSelected(true);
                tv2.setSelected(true);
                tv1.setTextColor(ContextCompat.getColor(context, R.color.white));
                tv2.setTextColor(ContextCompat.getColor(context, R.color.white));
                break;
            case 3:
                tv1.setSelected(true);
                tv2.setSelected(true);
                tv3.setSelected(true);
                tv1.setTextColor(ContextCompat.getColor(context, R.color.white));
                tv2.setTextColor(ContextCompat.getColor(context, R.color.white));
                tv3.setTextColor(ContextCompat.getColor(context, R.color.white));
                break;
            case 4:
                tv1.setSelected(true);
                tv2.setSelected(true);
                tv3.setSelected(true);
                tv4.setSelected(true);
                tv1.setTextColor(ContextCompat.getColor(context, R.color.white));
                tv2.setTextColor(ContextCompat.getColor(context, R.color.white));
                tv3.setTextColor(ContextCompat.getColor(context, R.color.white));
                tv4.setTextColor(ContextCompat.getColor(context, R.color.white));
                break;
            case 5:
                tv1.setSelected(true);
                tv2.setSelected(true);
                tv3.setSelected(true);
                tv4.setSelected(true);
                tv5.setSelected(true);
                tv1.setTextColor(ContextCompat.getColor(context, R.color.white));
                tv2.setTextColor(ContextCompat.getColor(context, R.color.white));
                tv3.setTextColor(ContextCompat.getColor(context, R.color.white));
                tv4.setTextColor(ContextCompat.getColor(context, R.color.white));
                tv5.setTextColor(ContextCompat.getColor(context, R.color.white));
                break;
        }
    }

    /**
     * A nonzero adapterCount shows the list and hides the placeholder; zero shows the placeholder
     * with a title and image chosen by screen and an empty description. Enum values without a case
     * keep whatever text the placeholder last held.
     */
    public static void showEmptyLayout(int adapterCount, RecyclerView recyclerView, ConstraintLayout emptyLayout, FragmentEnum fragmentEnum) {
        // Any exception, such as a missing child view or a null fragmentEnum, is swallowed;
        // visibility is changed before the child lookups, so a failure can leave the placeholder
        // visible with stale text.
        try {
            if (adapterCount != 0) {
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);

                TextView emptyTitle = emptyLayout.findViewById(R.id.tv_empty_title);
                TextView emptyDescription = emptyLayout.findViewById(R.id.tv_empty_description);
                ImageView emptyImage = emptyLayout.findViewById(R.id.iv_empty_list);

                switch (fragmentEnum) {
                    case UPCOMING_RESERVATION:
                        emptyTitle.setText(R.string.empty_upcoming_reservation);
                        emptyDescription.setText("");
                        emptyImage.setImageDrawable(ContextCompat.getDrawable(eMerchant.getContext(), R.drawable.ic_empty_upcoming));
                        break;
                    case RESERVATION_HISTORY:
                        emptyTitle.setText(R.string.empty_reservation_history);
                        emptyDescription.setText("");
                        emptyImage.setImageDrawable(ContextCompat.getDrawable(eMerchant.getContext(), R.drawable.ic_empty_history));
                        break;
                    case CUSTOMERS:
                        emptyTitle.setText(R.string.empty_customers);
                        emptyDescription.setText("");
                        emptyImage.setImageDrawable(ContextCompat.getDrawable(eMerchant.getContext(), R.drawable.ic_empty_customers));
                        break;
                    case FEEDBACK:
                        emptyTitle.setText(R.string.empty_feedback);
                        emptyDescription.setText("");
                        emptyImage.setImageDrawable(ContextCompat.getDrawable(eMerchant.getContext(), R.drawable.ic_empty_feedback));
                        break;
                    case REPORTS:
                        emptyTitle.setText(R.string.empty_reports);
                        emptyDescription.setText("");
                        emptyImage.setImageDrawable(ContextCompat.getDrawable(eMerchant.getContext(), R.drawable.ic_empty_reports));
                        break;
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Turns the error object into a title and message, logs them, and shows them in the
     * placeholder in place of the list. The instanceof checks run from specific to general, so the
     * three network exceptions get fixed friendly messages before the generic Throwable branch
     * formats class name and message.
     */
    public static void showErrorLayout(RecyclerView recyclerView, ConstraintLayout emptyLayout, Object object) {
        try {
            String errorMessage;
            String errorTitle = "An Error Occurred";
            String logPrefix;
            if (object instanceof String) {
                errorMessage = (String) object;
                logPrefix = " String showError: ";
            } else if (object instanceof Response) {
                try {
                    // Reads the HTTP error body as JSON into the Error model; the body can be read
                    // only once, so it is consumed here. A parse failure or a missing errorEntity
                    // throws into the catch below, which falls back to the HTTP status message
                    // under the default title.
                    ErrorEntity errorEntity = new Gson().fromJson(((Response) object).errorBody().string(), com.sytevo.emerchant.model.Error.class).errorEntity;
                    errorTitle = errorEntity.title;
                    errorMessage = errorEntity.detail;
                    logPrefix = " Response showError: ";
                } catch (Exception e) {
                    try {
                        errorMessage = ((Response) object).message();
                        logPrefix = " Exception showError: ";
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        errorMessage = "Response body read error: " + e2.getMessage();
                        logPrefix = " Exception1 showError: ";
                    }
                }
            } else if (object instanceof UnknownHostException) {
                logPrefix = " UnknownHostException showError: ";
                errorMessage = "Server could not be reached. Check your connection and try again.";
            } else if (object instanceof SocketException) {
                logPrefix = " SocketException showError: ";
                errorMessage = "Could not connect to the server. Check your connection and try again.";
            } else if (object instanceof SocketTimeoutException) {
                logPrefix = " SocketTimeoutException showError: ";
                errorMessage = "Timeout occured when trying to reach server. Check your connection and try again.";
            } else if (object instanceof Throwable) {
                errorMessage = ((Throwable) object).getClass().getName() + ": " + ((Throwable) object).getMessage();
                logPrefix = " Throwable showError: ";
            } else {
                // A null object throws here; the outer catch swallows it and the layout is left
                // unchanged.
                errorMessage = object.toString();
                logPrefix = "Else showError: ";
            }
            Log.e(logTag, logPrefix + errorMessage);

            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);

            TextView emptyTitle = emptyLayout.findViewById(R.id.tv_empty_title);
            TextView emptyDescription = emptyLayout.findViewById(R.id.tv_empty_description);
            ImageView emptyImage = emptyLayout.findViewById(R.id.iv_empty_list);

            emptyTitle.setText(errorTitle);
            emptyDescription.setText(errorMessage);
            emptyImage.setImageDrawable(ContextCompat.getDrawable(eMerchant.getContext(), R.drawable.ic_empty_no_connection));

        } catch (Exception ignored) {
        }
    }

    /**
     * Same placeholder swap as showErrorLayout but with fixed string resources, for use when no
     * request is attempted; failures are swallowed.
     */
    public static void showOfflineLayout(RecyclerView recyclerView, ConstraintLayout emptyLayout) {
        try {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);

            TextView emptyTitle = emptyLayout.findViewById(R.id.tv_empty_title);
            TextView emptyDescription = emptyLayout.findViewById(R.id.tv_empty_description);
            ImageView emptyImage = emptyLayout.findViewById(R.id.iv_empty_list);

            emptyTitle.setText(R.string.no_internet);
            emptyDescription.setText(R.string.no_internet_description);
            emptyImage.setImageDrawable(ContextCompat.getDrawable(eMerchant.getContext(), R.drawable.ic_empty_no_connection));

        } catch (Exception ignored) {
        }
    }

    /**
     * First call shows a toast and arms the flag; a second call within 2000 ms finishes this
     * activity and every activity below it in the task with the same affinity. The no-argument
     * Handler binds to the calling thread's looper, so this must run on a thread that has one,
     * such as the main thread.
     */
    public static void tapToExitApp(Activity activity) {
        if (doubleBackToExitPressedOnce) {
            activity.finishAffinity();
            return;
        }
        doubleBackToExitPressedOnce = true;
        Toast.makeText(activity, "Please tap BACK again to exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(() -> doubleBackToExitPressedOnce=false, 2000);
    }

    /**
     * Gson-shaped holder for an error document of the form errors with title and detail strings;
     * the fields are public and unset until a parser fills them.
     */
    public static class ErrorJson {
        public Errors errors;

        public static class Errors {
            public String title;
            public String detail;
        }
    }
}
