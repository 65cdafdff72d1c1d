/*
 * Ties the activity_login layout to typed references for its views. Callers either inflate the
 * layout through one of the two inflate overloads or hand an already-inflated root to bind. Both
 * paths end in bind, which finds every required child by ID and then calls the private
 * constructor. The constructor keeps the root and fourteen of the found views in public final
 * fields. After that the object holds no other state, and getRoot returns the same
 * CoordinatorLayout it was built with.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageButton btnImei;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ConstraintLayout cardView;

  @NonNull
  public final CheckBox checkboxRemember;

  @NonNull
  public final EditText edPassword;

  @NonNull
  public final AutoCompleteTextView edUsername;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout layLoginActivity;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final ConstraintLayout loginContainer;

  @NonNull
  public final RelativeLayout relativeLogin;

  @NonNull
  public final TextView tvChangeServer;

  @NonNull
  public final TextView tvConnectedTo;

  @NonNull
  public final TextView tvForgotPassword;

  /**
   * Called only from bind, after every argument has been found non-null. It takes one argument for
   * each view bind checks but stores only some of them. Views such as btnReset, panelDetail and
   * tvTitle must still be present for bind to succeed, even though no field exposes them.
   */
  private ActivityLoginBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageButton btnImei, @NonNull Button btnLogin, @NonNull Button btnReset,
      @NonNull ConstraintLayout cardView, @NonNull CheckBox checkboxRemember,
      @NonNull EditText edPassword, @NonNull AutoCompleteTextView edUsername,
      @NonNull CoordinatorLayout layLoginActivity1, @NonNull ImageView imgLogo,
      @NonNull LinearLayout layLoginActivity, @NonNull LinearLayout linearLayout3,
      @NonNull ConstraintLayout loginContainer, @NonNull ConstraintLayout panelDetail,
      @NonNull RelativeLayout relativeLogin, @NonNull AppCompatTextView tvAppName,
      @NonNull TextView tvChangeServer, @NonNull TextView tvConnectedTo,
      @NonNull AppCompatTextView tvContact, @NonNull AppCompatTextView tvEMail,
      @NonNull TextView tvForgotPassword, @NonNull TextView tvSupport, @NonNull TextView tvTitle,
      @NonNull AppCompatTextView tvWebsite, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnImei = btnImei;
    this.btnLogin = btnLogin;
    this.cardView = cardView;
    this.checkboxRemember = checkboxRemember;
    this.edPassword = edPassword;
    this.edUsername = edUsername;
    this.imgLogo = imgLogo;
    this.layLoginActivity = layLoginActivity;
    this.linearLayout3 = linearLayout3;
    this.loginContainer = loginContainer;
    this.relativeLogin = relativeLogin;
    this.tvChangeServer = tvChangeServer;
    this.tvConnectedTo = tvConnectedTo;
    this.tvForgotPassword = tvForgotPassword;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching happens separately below. That way the
    // inflater returns the layout's own root rather than the parent, which is what bind needs.
    // Passing parent still lets the inflater build layout params for the root from it.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // When attachToParent is true, parent must be non-null despite the @Nullable annotation; a
    // null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in an exception naming its ID.
    int id;
    // id always holds the last ID tried, so when a break leaves this block it names the view that
    // was not found. Checks run in this fixed order. For example, if btnLogin and imgLogo are both
    // absent, the message names btnLogin.
    missingId: {
      id = R.id.btnImei;
      // findChildViewById searches the views below rootView, not rootView itself. If a view with
      // this ID exists but is of another class, the assignment's implicit cast throws
      // ClassCastException rather than breaking out.
      AppCompatImageButton btnImei = ViewBindings.findChildViewById(rootView, id);
      if (btnImei == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnReset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.card_view;
      ConstraintLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.checkbox_remember;
      CheckBox checkboxRemember = ViewBindings.findChildViewById(rootView, id);
      if (checkboxRemember == null) {
        break missingId;
      }

      id = R.id.edPassword;
      EditText edPassword = ViewBindings.findChildViewById(rootView, id);
      if (edPassword == null) {
        break missingId;
      }

      id = R.id.edUsername;
      AutoCompleteTextView edUsername = ViewBindings.findChildViewById(rootView, id);
      if (edUsername == null) {
        break missingId;
      }

      // This is the root itself, not a looked-up child, and it is distinct from the
      // layLoginActivity LinearLayout found by ID below. The cast runs after seven lookups have
      // succeeded, so a root that is not a CoordinatorLayout fails here.
      CoordinatorLayout layLoginActivity1 = (CoordinatorLayout) rootView;

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.layLoginActivity;
      LinearLayout layLoginActivity = ViewBindings.findChildViewById(rootView, id);
      if (layLoginActivity == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.login_container;
      ConstraintLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.panel_detail;
      ConstraintLayout panelDetail = ViewBindings.findChildViewById(rootView, id);
      if (panelDetail == null) {
        break missingId;
      }

      id = R.id.relativeLogin;
      RelativeLayout relativeLogin = ViewBindings.findChildViewById(rootView, id);
      if (relativeLogin == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      AppCompatTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_change_server;
      TextView tvChangeServer = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeServer == null) {
        break missingId;
      }

      id = R.id.tv_connected_to;
      TextView tvConnectedTo = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectedTo == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      AppCompatTextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_e_mail;
      AppCompatTextView tvEMail = ViewBindings.findChildViewById(rootView, id);
      if (tvEMail == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tv_support;
      TextView tvSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvSupport == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_website;
      AppCompatTextView tvWebsite = ViewBindings.findChildViewById(rootView, id);
      if (tvWebsite == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The root is cast again to fill the
      // rootView field.
      return new ActivityLoginBinding((CoordinatorLayout) rootView, btnImei, btnLogin, btnReset,
          cardView, checkboxRemember, edPassword, edUsername, layLoginActivity1, imgLogo,
          layLoginActivity, linearLayout3, loginContainer, panelDetail, relativeLogin, tvAppName,
          tvChangeServer, tvConnectedTo, tvContact, tvEMail, tvForgotPassword, tvSupport, tvTitle,
          tvWebsite, viewLine);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. This path
    // always ends in the throw below, never in a return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
