/*
 * Gives typed access to the views of the dialog_alert layout, whose root is a ConstraintLayout.
 * The inflate overloads inflate that layout and pass the root to bind; bind can also be called
 * directly on a root inflated elsewhere. bind requires eighteen child views, each found by ID. The
 * constructor keeps the root and seven of those views in public final fields, and the object holds
 * no further state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.taltator.tcsgps.vts.R;

public final class DialogAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layChangeNotification;

  @NonNull
  public final SwitchCompat swCustomNotification;

  @NonNull
  public final SwitchCompat swNotification;

  @NonNull
  public final SwitchCompat swSound;

  @NonNull
  public final SwitchCompat swVibrate;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvRingtone;

  /**
   * Receives all eighteen checked views but stores only the four switches, the toolbar, tvRingtone
   * and layChangeNotification. The panels, lines, arrow image and other text views are verified by
   * bind and then dropped.
   */
  private DialogAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout3, @NonNull AppCompatImageView imArrow,
      @NonNull ConstraintLayout layChangeNotification, @NonNull View line1, @NonNull View line2,
      @NonNull View line3, @NonNull RelativeLayout panelCustomSound,
      @NonNull RelativeLayout panelNotification, @NonNull RelativeLayout panelSound,
      @NonNull RelativeLayout panelVibrate, @NonNull SwitchCompat swCustomNotification,
      @NonNull SwitchCompat swNotification, @NonNull SwitchCompat swSound,
      @NonNull SwitchCompat swVibrate, @NonNull AppCompatTextView textView2,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvRingtone,
      @NonNull AppCompatTextView tvSelectRingtone) {
    this.rootView = rootView;
    this.layChangeNotification = layChangeNotification;
    this.swCustomNotification = swCustomNotification;
    this.swNotification = swNotification;
    this.swSound = swSound;
    this.swVibrate = swVibrate;
    this.toolbar = toolbar;
    this.tvRingtone = tvRingtone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the result is the dialog's own root, which bind
    // requires. parent is passed only so the inflater can build layout params from it.
    View root = inflater.inflate(R.layout.dialog_alert, parent, false);
    // If attachToParent is true with a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in an exception naming its ID.
    int id;
    // The block is left early at the first child not found, and id then names that child. The
    // lookup order, not the layout order, decides which ID the exception reports.
    missingId: {
      id = R.id.appBarLayout3;
      // If a view with this ID is not an AppBarLayout, the implicit cast throws ClassCastException
      // instead of the missing-view message.
      AppBarLayout appBarLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout3 == null) {
        break missingId;
      }

      id = R.id.imArrow;
      AppCompatImageView imArrow = ViewBindings.findChildViewById(rootView, id);
      if (imArrow == null) {
        break missingId;
      }

      id = R.id.lay_change_notification;
      ConstraintLayout layChangeNotification = ViewBindings.findChildViewById(rootView, id);
      if (layChangeNotification == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.panelCustomSound;
      RelativeLayout panelCustomSound = ViewBindings.findChildViewById(rootView, id);
      if (panelCustomSound == null) {
        break missingId;
      }

      id = R.id.panelNotification;
      RelativeLayout panelNotification = ViewBindings.findChildViewById(rootView, id);
      if (panelNotification == null) {
        break missingId;
      }

      id = R.id.panelSound;
      RelativeLayout panelSound = ViewBindings.findChildViewById(rootView, id);
      if (panelSound == null) {
        break missingId;
      }

      id = R.id.panelVibrate;
      RelativeLayout panelVibrate = ViewBindings.findChildViewById(rootView, id);
      if (panelVibrate == null) {
        break missingId;
      }

      id = R.id.swCustomNotification;
      SwitchCompat swCustomNotification = ViewBindings.findChildViewById(rootView, id);
      if (swCustomNotification == null) {
        break missingId;
      }

      id = R.id.swNotification;
      SwitchCompat swNotification = ViewBindings.findChildViewById(rootView, id);
      if (swNotification == null) {
        break missingId;
      }

      id = R.id.swSound;
      SwitchCompat swSound = ViewBindings.findChildViewById(rootView, id);
      if (swSound == null) {
        break missingId;
      }

      id = R.id.swVibrate;
      SwitchCompat swVibrate = ViewBindings.findChildViewById(rootView, id);
      if (swVibrate == null) {
        break missingId;
      }

      id = R.id.textView2;
      AppCompatTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_ringtone;
      AppCompatTextView tvRingtone = ViewBindings.findChildViewById(rootView, id);
      if (tvRingtone == null) {
        break missingId;
      }

      id = R.id.tv_select_ringtone;
      AppCompatTextView tvSelectRingtone = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectRingtone == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. A root that is not a ConstraintLayout
      // fails with ClassCastException only here, after all the searching.
      return new DialogAlertBinding((ConstraintLayout) rootView, appBarLayout3, imArrow,
          layChangeNotification, line1, line2, line3, panelCustomSound, panelNotification,
          panelSound, panelVibrate, swCustomNotification, swNotification, swSound, swVibrate,
          textView2, toolbar, tvRingtone, tvSelectRingtone);
    }
    // The numeric ID is converted to its resource name so the exception text identifies the absent
    // view. Control never returns normally from this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
