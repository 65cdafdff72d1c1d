/*
 * Lists the fleet's drivers, lets the user filter them with a search box and calls a driver's
 * first contact number. refreshDrivers empties the adapter and calls fetchDriverInfo. That method
 * requests drivers for the fleet id taken from the session on an IO thread and adds the reply on
 * the main thread. Typing runs the adapter's filter, whose count callback shows or hides a
 * highlighted no-match message. A call tap dials straight away when the phone permission is
 * already held; otherwise the driver is kept in pendingDriver and the permission result replays
 * the tap.
 */
package dashboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.DriverAdapter;

import api.ApiResponse;

import base.BaseFragment;

import com.taltator.flitrack.vts.models.DriverBean;
import com.taltator.tcsgps.vts.R;

import config.AppUtils;

import databinding.DriverInfoFragmentBinding;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;


public final class DriverInfoFragment
extends BaseFragment<DriverInfoFragmentBinding>
implements SwipeRefreshLayout.OnRefreshListener,
TextWatcher,
DriverAdapter.OnCallClickListener {
    /**
     * Created in onViewCreated. The text and refresh callbacks assert it is non-null, so they must
     * not fire before then.
     */
    private DriverAdapter adapter;
    /**
     * Parsed from the session user id in onViewCreated and sent as the fleet id of every driver
     * request.
     */
    private int fleetId;
    /**
     * Holds only the latest subscription's handle, because each fetch overwrites it.
     */
    private Disposable disposable;
    /**
     * Driver whose call tap is waiting on the permission prompt; it is not cleared after use.
     */
    private DriverBean pendingDriver;
    /**
     * Registered in the constructor because AndroidX requires result launchers to be registered
     * before the fragment is created.
     */
    private final ActivityResultLauncher<String> permissionLauncher;

    public DriverInfoFragment() {
        super(DriverInfoInflater.INSTANCE);
        // Each permission result is passed to onPermissionResult together with this fragment.
        ActivityResultLauncher<String> launcher = this.registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> onPermissionResult(this, granted));
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026          }\n            }");
        this.permissionLauncher = launcher;
    }

    /**
     * Clearing a non-empty search box fires onTextChanged with an empty query, which resets the
     * adapter filter before new data arrives. A null text fails the non-null check. The extra
     * progress bar is shown only during a pull-to-refresh.
     */
    private final Unit fetchDriverInfo() {
        CharSequence charSequence = this.getBinding().searchLayout.searchInput.getText();
        Boolean hasQuery = charSequence == null ? null : Boolean.valueOf(charSequence.length() > 0);
        Intrinsics.checkNotNull(hasQuery);
        if (hasQuery.booleanValue()) {
            this.getBinding().searchLayout.searchInput.setText("");
            this.getBinding().searchLayout.searchInput.clearFocus();
            this.getBinding().txtNoMatch.setVisibility(View.INVISIBLE);
        }
        if (this.getBinding().swipeRefresh.isRefreshing()) {
            this.getBinding().progressBar.setVisibility(View.VISIBLE);
        }
        Log.e("driver", "getDriverInfoFleetGraud\t" + this.fleetId + "true");
        // Network work runs on the IO scheduler and the callbacks run on the main thread, so the
        // binding is touched only on the UI thread.
        this.getApi().getDriverInfo("getDriverInfoFleetGraud", this.fleetId, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<ApiResponse<ArrayList<DriverBean>>>(){

            @Override
            public void onSubscribe(Disposable disposable) {
                Intrinsics.checkNotNullParameter(disposable, "d");
                // Stored so that onDestroyView can dispose it.
                DriverInfoFragment.this.disposable = disposable;
            }

            @Override
            public void onSuccess(ApiResponse<ArrayList<DriverBean>> response) {
                Intrinsics.checkNotNullParameter(response, "response");
                // Every successful reply, whatever its result, stops the pull spinner and hides
                // the progress bar before anything else.
                if (DriverInfoFragment.this.getBinding().swipeRefresh.isRefreshing()) {
                    DriverInfoFragment.this.getBinding().swipeRefresh.setRefreshing(false);
                }
                DriverInfoFragment.this.getBinding().progressBar.setVisibility(View.INVISIBLE);
                // A SUCCESS reply with a null or empty list adds nothing, leaving the adapter as
                // refreshDrivers cleared it. Any other result goes to handleFailure.
                if (Intrinsics.areEqual(response.getResult(), "SUCCESS")) {
                    ArrayList<DriverBean> list = response.getData();
                    if (list != null) {
                        DriverInfoFragment fragment = DriverInfoFragment.this;
                        if (list.size() > 0) {
                            DriverAdapter driverAdapter = fragment.adapter;
                            Intrinsics.checkNotNull(driverAdapter);
                            driverAdapter.addItems(list);
                        }
                    }
                } else {
                    DriverInfoFragment.this.handleFailure();
                }
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                if (DriverInfoFragment.this.getBinding().swipeRefresh.isRefreshing()) {
                    DriverInfoFragment.this.getBinding().swipeRefresh.setRefreshing(false);
                }
                DriverInfoFragment.this.getBinding().progressBar.setVisibility(View.INVISIBLE);
            }

        });
        return Unit.INSTANCE;
    }

    /**
     * Highlights the query part of the no-match message in bold red.
     */
    private final void highlightMatch(String fullText, int searchIndex, int endIndex) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(fullText);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // Both spans cover the half-open range from searchIndex up to endIndex.
        spannable.setSpan(new ForegroundColorSpan(Color.RED), searchIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(styleSpan, searchIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        this.getBinding().txtNoMatch.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    /**
     * A granted permission replays onCallClick with the stored driver, which now passes the
     * permission check and dials; with no stored driver nothing happens. A refusal shows the
     * permission message.
     */
    private static final void onPermissionResult(DriverInfoFragment driverInfoFragment, Boolean granted) {
        Intrinsics.checkNotNullParameter(driverInfoFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(granted, "permissions");
        if (granted.booleanValue()) {
            DriverBean driverBean = driverInfoFragment.pendingDriver;
            if (driverBean == null) return;
            driverInfoFragment.onCallClick(driverBean);
            return;
        }
        driverInfoFragment.showMessage(driverInfoFragment.getString(R.string.permission_application));
    }

    // Filter callback: shows "no match found for <query>" when the search returns nothing.
    private static final void showNoMatchMessage(CharSequence query, DriverInfoFragment driverInfoFragment, int count) {
        TextView noMatchText;
        int visibility;
        Intrinsics.checkNotNullParameter(query, "$s");
        Intrinsics.checkNotNullParameter(driverInfoFragment, "this$0");
        // The message is shown only for zero results with a non-empty query; clearing the box, or
        // any match, hides it.
        if (count == 0 && !Intrinsics.areEqual(query.toString(), "")) {
            String prefix = driverInfoFragment.getString(R.string.no_match_found_for);
            Intrinsics.checkNotNullExpressionValue(prefix, "getString(R.string.no_match_found_for)");
            String message = Intrinsics.stringPlus(prefix, driverInfoFragment.getBinding().searchLayout.searchInput.getText());
            // The highlight starts at the prefix length and spans the live input's current length.
            // For example, a 19-character prefix with the input "abc" colours characters 19 to 21.
            int start = prefix.length();
            Editable text = driverInfoFragment.getBinding().searchLayout.searchInput.getText();
            Integer length = text == null ? null : Integer.valueOf(text.length());
            Intrinsics.checkNotNull(length);
            driverInfoFragment.highlightMatch(message, start, length.intValue() + prefix.length());
            noMatchText = driverInfoFragment.getBinding().txtNoMatch;
            visibility = View.VISIBLE;
        } else {
            noMatchText = driverInfoFragment.getBinding().txtNoMatch;
            visibility = View.INVISIBLE;
        }
        noMatchText.setVisibility(visibility);
    }

    /**
     * Required by TextWatcher; only the null check runs here and in beforeTextChanged.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        Intrinsics.checkNotNullParameter(editable, "s");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }

    /**
     * Checks the number first, then the CALL_PHONE permission. Without the permission the driver
     * is stored and the launcher prompt is shown, and onPermissionResult calls back here.
     */
    @Override
    public void onCallClick(DriverBean driverBean) {
        Intrinsics.checkNotNullParameter(driverBean, "item");
        // The keyboard stays down while the dialler or permission prompt opens.
        this.requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String number = driverBean.getContactNo1();
        // A missing contact, "" or "--" is rejected with a no-number message before any permission
        // request.
        if (number == null || Intrinsics.areEqual(number, "") || Intrinsics.areEqual(number, "--")) {
            this.showMessage(this.getString(R.string.no_number_found));
            return;
        }
        AppUtils.Companion utils = AppUtils.Companion;
        if (utils.hasPermissions(this.requireContext(), new String[]{"android.permission.CALL_PHONE"})) {
            String contactNo = driverBean.getContactNo1();
            Intrinsics.checkNotNullExpressionValue(contactNo, "item.contactNo1");
            utils.callNumber(this.requireContext(), contactNo);
            return;
        }
        this.pendingDriver = driverBean;
        this.permissionLauncher.launch("android.permission.CALL_PHONE");
    }

    /**
     * Disposing the latest request stops its callbacks after the view is destroyed. Handles of
     * earlier requests were overwritten and are not disposed here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Disposable disposable = this.disposable;
        if (disposable != null) {
            Intrinsics.checkNotNull(disposable);
            disposable.dispose();
        }
    }

    /**
     * Hides the no-match label and loads the drivers again; the reply stops the spinner.
     */
    @Override
    public void onRefresh() {
        if (this.getBinding().txtNoMatch.getVisibility() == View.VISIBLE) {
            this.getBinding().txtNoMatch.setVisibility(View.INVISIBLE);
        }
        this.refreshDrivers();
    }

    /**
     * Each keystroke filters the adapter by the full current text. The filter reports its result
     * count asynchronously to showNoMatchMessage.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
        DriverAdapter driverAdapter = this.adapter;
        Intrinsics.checkNotNull(driverAdapter);
        driverAdapter.getFilter().filter(charSequence.toString(), count -> showNoMatchMessage(charSequence, this, count));
    }

    /**
     * Builds the adapter before attaching the text watcher and refresh listener, since both use
     * it, and then starts the first load.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        this.adapter = new DriverAdapter(context, this);
        RecyclerView driverList = this.getBinding().driverList;
        driverList.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        this.getBinding().driverList.setAdapter(this.adapter);
        // A non-numeric user id throws NumberFormatException here, before the listeners are
        // attached.
        this.fleetId = Integer.parseInt(this.getSession().getUserId());
        this.getBinding().swipeRefresh.setColorSchemeResources(R.color.blue, R.color.green, R.color.yellow, R.color.red);
        this.getBinding().swipeRefresh.setOnRefreshListener(this);
        this.getBinding().searchLayout.searchInput.addTextChangedListener(this);
        this.setToolbarTitle(this.getString(R.string.driver_info));
        this.refreshDrivers();
    }

    /**
     * Without network the current list is kept, the pull spinner stops and the no-internet message
     * is shown.
     */
    private final Unit refreshDrivers() {
        if (!this.isNetworkAvailable()) {
            this.showNoInternet();
            this.getBinding().swipeRefresh.setRefreshing(false);
            return Unit.INSTANCE;
        }
        // Emptying the adapter first means addItems in onSuccess leaves only the new reply instead
        // of adding to the old list.
        this.adapter.clearItems();
        AppUtils.Companion.hideKeyboard(this.requireContext(), this.getBinding().searchLayout.searchInput);
        this.fetchDriverInfo();
        return Unit.INSTANCE;
    }

}
