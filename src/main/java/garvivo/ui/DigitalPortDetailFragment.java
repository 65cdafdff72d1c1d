/*
 * Shows the open and close events of one digital port. The fragment inflates its detail binding
 * through the shared binding function and builds a list adapter once the view exists. showEvents
 * then replaces the list and the open and close totals. showEvents depends on onViewCreated having
 * run, since it requires the adapter and the items list.
 */
package garvivo.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltator.flitrack.vts.databinding.FragmentGarviVoDetailBinding;
import com.taltator.flitrack.vts.models.GarviVoDetailItem;
import com.taltator.flitrack.vts.models.GarviVoDetailItemNew;
import com.taltator.tcsgps.vts.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import adapter.DigitalPortDetailAdapter;

import base.BaseFragment;

import java.util.ArrayList;
import java.util.Iterator;

public final class DigitalPortDetailFragment extends BaseFragment<FragmentGarviVoDetailBinding> {

    private DigitalPortDetailAdapter adapter;
    /**
     * Created in onViewCreated; showEvents clears it, but the rows shown come only from the
     * adapter.
     */
    private ArrayList<GarviVoDetailItem> items;

    public static final Companion Companion = new Companion(null);


    /**
     * Creates the fragment with no arguments.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final DigitalPortDetailFragment newInstance() {
            return new DigitalPortDetailFragment();
        }
    }

    public DigitalPortDetailFragment() {
        super(DetailBindingFunction.INSTANCE);
    }

    /**
     * Replaces the list with events and counts each one by getIsOpen. For example, three events
     * with two open give the open label followed by " - 2" and the close label followed by " - 1".
     * An empty list shows 0 for both and leaves the list empty.
     */
    public final void showEvents(ArrayList<GarviVoDetailItemNew.Events> events) {
        Intrinsics.checkNotNullParameter(events, "events");
        ArrayList<GarviVoDetailItem> items = this.items;
        // Throws a NullPointerException if called before onViewCreated has created the list and
        // adapter.
        Intrinsics.checkNotNull(items);
        items.clear();
        DigitalPortDetailAdapter dplistAdapter = this.adapter;
        Intrinsics.checkNotNull(dplistAdapter);
        dplistAdapter.clear();
        Iterator<GarviVoDetailItemNew.Events> it = events.iterator();
        int openCount = 0;
        int closeCount = 0;
        while (it.hasNext()) {
            if (it.next().getIsOpen()) {
                openCount++;
            } else {
                closeCount++;
            }
        }
        getBinding().tvOpen.setText(getString(R.string.open) + " - " + openCount);
        getBinding().tvClose.setText(getString(R.string.close) + " - " + closeCount);
        DigitalPortDetailAdapter dplistAdapter2 = this.adapter;
        Intrinsics.checkNotNull(dplistAdapter2);
        dplistAdapter2.addItems(events);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        this.items = new ArrayList<>();
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        this.adapter = new DigitalPortDetailAdapter(requireActivity);
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        getBinding().recyclerView.setAdapter(this.adapter);
    }
}
