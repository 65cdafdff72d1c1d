/*
 * Binds the indian_dashboard layout, whose root is a SwipeRefreshLayout, to typed fields for a
 * chart container, a progress bar and six matching pairs of TextView and RelativeLayout. Only the
 * three-argument inflate exists, so callers must say whether to attach to a parent. It inflates
 * the layout and hands the root to bind. bind looks up sixteen children by ID and builds the
 * object only if all are found; otherwise it throws naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

public final class IndianDashboardBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RelativeLayout chart;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvIdle;

  @NonNull
  public final TextView tvIgnOff;

  @NonNull
  public final TextView tvInActive;

  @NonNull
  public final TextView tvMoving;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final RelativeLayout vgIdle;

  @NonNull
  public final RelativeLayout vgIgnOff;

  @NonNull
  public final RelativeLayout vgInActive;

  @NonNull
  public final RelativeLayout vgMoving;

  @NonNull
  public final RelativeLayout vgNoData;

  @NonNull
  public final RelativeLayout vgTotal;

  /**
   * swipeRefreshLayout is the root itself, so that field and getRoot() return
   * the same object. textPanel and vgDashboard are required by bind but not kept.
   */
  private IndianDashboardBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RelativeLayout chart, @NonNull ProgressBar progressBar,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull LinearLayout textPanel,
      @NonNull TextView tvIdle, @NonNull TextView tvIgnOff, @NonNull TextView tvInActive,
      @NonNull TextView tvMoving, @NonNull TextView tvNoData, @NonNull TextView tvTotal,
      @NonNull RelativeLayout vgDashboard, @NonNull RelativeLayout vgIdle,
      @NonNull RelativeLayout vgIgnOff, @NonNull RelativeLayout vgInActive,
      @NonNull RelativeLayout vgMoving, @NonNull RelativeLayout vgNoData,
      @NonNull RelativeLayout vgTotal) {
    this.rootView = rootView;
    this.chart = chart;
    this.progressBar = progressBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvIdle = tvIdle;
    this.tvIgnOff = tvIgnOff;
    this.tvInActive = tvInActive;
    this.tvMoving = tvMoving;
    this.tvNoData = tvNoData;
    this.tvTotal = tvTotal;
    this.vgIdle = vgIdle;
    this.vgIgnOff = vgIgnOff;
    this.vgInActive = vgInActive;
    this.vgMoving = vgMoving;
    this.vgNoData = vgNoData;
    this.vgTotal = vgTotal;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    // Returns the root typed as SwipeRefreshLayout, so refresh control needs no cast.
    return rootView;
  }

  @NonNull
  public static IndianDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the dashboard root rather than the
    // parent. Attaching is done by hand below, and parent only supplies layout params.
    View root = inflater.inflate(R.layout.indian_dashboard, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndianDashboardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in an exception naming its ID.
    int id;
    // id is overwritten before each lookup, so when a break exits the block it holds the ID of the
    // absent view. The first gap in this order wins. For example, if tv_idle and vg_total are both
    // absent, only tv_idle is reported.
    missingId: {
      id = R.id.chart;
      // Only views below rootView are searched. A view found with this ID but of a different class
      // causes ClassCastException at the assignment.
      RelativeLayout chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // No lookup is needed because this is the root itself. The cast follows two successful
      // lookups, so a root of another class throws ClassCastException here rather than reporting
      // an absent ID.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.text_panel;
      LinearLayout textPanel = ViewBindings.findChildViewById(rootView, id);
      if (textPanel == null) {
        break missingId;
      }

      id = R.id.tv_idle;
      TextView tvIdle = ViewBindings.findChildViewById(rootView, id);
      if (tvIdle == null) {
        break missingId;
      }

      id = R.id.tv_ign_off;
      TextView tvIgnOff = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnOff == null) {
        break missingId;
      }

      id = R.id.tv_in_active;
      TextView tvInActive = ViewBindings.findChildViewById(rootView, id);
      if (tvInActive == null) {
        break missingId;
      }

      id = R.id.tv_moving;
      TextView tvMoving = ViewBindings.findChildViewById(rootView, id);
      if (tvMoving == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.vg_dashboard;
      RelativeLayout vgDashboard = ViewBindings.findChildViewById(rootView, id);
      if (vgDashboard == null) {
        break missingId;
      }

      id = R.id.vg_idle;
      RelativeLayout vgIdle = ViewBindings.findChildViewById(rootView, id);
      if (vgIdle == null) {
        break missingId;
      }

      id = R.id.vg_ign_off;
      RelativeLayout vgIgnOff = ViewBindings.findChildViewById(rootView, id);
      if (vgIgnOff == null) {
        break missingId;
      }

      id = R.id.vg_in_active;
      RelativeLayout vgInActive = ViewBindings.findChildViewById(rootView, id);
      if (vgInActive == null) {
        break missingId;
      }

      id = R.id.vg_moving;
      RelativeLayout vgMoving = ViewBindings.findChildViewById(rootView, id);
      if (vgMoving == null) {
        break missingId;
      }

      id = R.id.vgNoData;
      RelativeLayout vgNoData = ViewBindings.findChildViewById(rootView, id);
      if (vgNoData == null) {
        break missingId;
      }

      id = R.id.vg_total;
      RelativeLayout vgTotal = ViewBindings.findChildViewById(rootView, id);
      if (vgTotal == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned views. The root is cast again for the
      // rootView field, giving the same object as swipeRefreshLayout.
      return new IndianDashboardBinding((SwipeRefreshLayout) rootView, chart, progressBar,
          swipeRefreshLayout, textPanel, tvIdle, tvIgnOff, tvInActive, tvMoving, tvNoData,
          tvTotal, vgDashboard, vgIdle, vgIgnOff, vgInActive, vgMoving, vgNoData, vgTotal);
    }
    // Converts the numeric ID to its resource name for the exception message. This path always
    // throws and never returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
