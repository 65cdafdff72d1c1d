/*
 * Holds typed references to the views of the add-device form layout, found once so callers need no
 * repeated lookups. inflate creates the layout from R.layout.activity_add_device, optionally adds
 * it to a parent, and passes its root to bind. bind finds each child by ID, stops at the first
 * missing one, binds the included port allocation sheet through that sheet's own binding, and then
 * calls the private constructor. The root must be a CoordinatorLayout, since bind casts it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.taltator.tcsgps.vts.R;

/**
 * Generated class from activity_add_device.xml
 */
public final class ActivityAddDeviceBinding implements ViewBinding {
    /**
     * The root view handed to bind and returned by getRoot; every public field is a view found
     * beneath it by ID.
     */
    private final CoordinatorLayout rootView;

    /** appBarLayout — AppBarLayout */
    public final AppBarLayout appBarLayout;

    /** ll_reseller — LinearLayout */
    public final LinearLayout llReseller;

    /** sp_reseller — Spinner */
    public final Spinner spReseller;

    /** ll_company — LinearLayout */
    public final LinearLayout llCompany;

    /** sp_company — Spinner */
    public final Spinner spCompany;

    /** ll_company_name — LinearLayout */
    public final LinearLayout llCompanyName;

    /** ed_company — EditText */
    public final EditText edCompany;

    /** sp_branch — Spinner */
    public final Spinner spBranch;

    /** ll_branch_name — LinearLayout */
    public final LinearLayout llBranchName;

    /** ed_branch — EditText */
    public final EditText edBranch;

    /** sp_user — Spinner */
    public final Spinner spUser;

    /** sp_user_group — Spinner */
    public final Spinner spUserGroup;

    /** sp_theme — Spinner */
    public final Spinner spTheme;

    /** ed_vehicle_number — EditText */
    public final EditText edVehicleNumber;

    /** ed_vehicle_name — EditText */
    public final EditText edVehicleName;

    /** sp_vehicle_model — Spinner */
    public final Spinner spVehicleModel;

    /** ed_sim_number — EditText */
    public final EditText edSimNumber;

    /** ed_imei_number — EditText */
    public final EditText edImeiNumber;

    /** act_device_model — AutoCompleteTextView */
    public final AutoCompleteTextView actDeviceModel;

    /** tv_port_count — TextView */
    public final TextView tvPortCount;

    /** ed_device_number — EditText */
    public final EditText edDeviceNumber;

    /** ed_mobile_number — EditText */
    public final EditText edMobileNumber;

    /** ed_length — EditText */
    public final EditText edLength;

    /** sp_time_zone — Spinner */
    public final Spinner spTimeZone;

    /** ll_project — LinearLayout */
    public final LinearLayout llProject;

    /** sp_project_clasification — Spinner */
    public final Spinner spProjectClasification;

    /** cb_expire_date — CheckBox */
    public final CheckBox cbExpireDate;

    /** ll_expire_date — LinearLayout */
    public final LinearLayout llExpireDate;

    /** tv_expire_date — TextView */
    public final TextView tvExpireDate;

    /** btn_documents — Button */
    public final Button btnDocuments;

    /** tv_document_count — TextView */
    public final TextView tvDocumentCount;

    /** included bottom_sheet_port_allocation */
    public final PortAllocationSheetBinding bottomSheetPortAllocation;

    /**
     * Only bind calls this private constructor, and only after it has null-checked every view it
     * passes, so each view field is non-null once an instance exists.
     */
    private ActivityAddDeviceBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout, LinearLayout llReseller, Spinner spReseller, LinearLayout llCompany, Spinner spCompany, LinearLayout llCompanyName, EditText edCompany, Spinner spBranch, LinearLayout llBranchName, EditText edBranch, Spinner spUser, Spinner spUserGroup, Spinner spTheme, EditText edVehicleNumber, EditText edVehicleName, Spinner spVehicleModel, EditText edSimNumber, EditText edImeiNumber, AutoCompleteTextView actDeviceModel, TextView tvPortCount, EditText edDeviceNumber, EditText edMobileNumber, EditText edLength, Spinner spTimeZone, LinearLayout llProject, Spinner spProjectClasification, CheckBox cbExpireDate, LinearLayout llExpireDate, TextView tvExpireDate, Button btnDocuments, TextView tvDocumentCount, PortAllocationSheetBinding bottomSheetPortAllocation) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.llReseller = llReseller;
        this.spReseller = spReseller;
        this.llCompany = llCompany;
        this.spCompany = spCompany;
        this.llCompanyName = llCompanyName;
        this.edCompany = edCompany;
        this.spBranch = spBranch;
        this.llBranchName = llBranchName;
        this.edBranch = edBranch;
        this.spUser = spUser;
        this.spUserGroup = spUserGroup;
        this.spTheme = spTheme;
        this.edVehicleNumber = edVehicleNumber;
        this.edVehicleName = edVehicleName;
        this.spVehicleModel = spVehicleModel;
        this.edSimNumber = edSimNumber;
        this.edImeiNumber = edImeiNumber;
        this.actDeviceModel = actDeviceModel;
        this.tvPortCount = tvPortCount;
        this.edDeviceNumber = edDeviceNumber;
        this.edMobileNumber = edMobileNumber;
        this.edLength = edLength;
        this.spTimeZone = spTimeZone;
        this.llProject = llProject;
        this.spProjectClasification = spProjectClasification;
        this.cbExpireDate = cbExpireDate;
        this.llExpireDate = llExpireDate;
        this.tvExpireDate = tvExpireDate;
        this.btnDocuments = btnDocuments;
        this.tvDocumentCount = tvDocumentCount;
        // The included sheet is stored as its own binding object, so its inner views are reached
        // through bottomSheetPortAllocation rather than as fields here.
        this.bottomSheetPortAllocation = bottomSheetPortAllocation;
    }

    /**
     * Narrows ViewBinding's View return type to CoordinatorLayout, so callers get the concrete
     * root class without a cast.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static ActivityAddDeviceBinding bind(View view) {
        // The local id is reassigned before each lookup, so a failed check passes missing the ID
        // of the view just searched, and the message names that view.
        int id = R.id.appBarLayout;
        // findChildViewById returns null when no view beneath the root has the ID; the generic
        // result is cast to the local's declared type, so a view of another class with this ID
        // fails here with ClassCastException.
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, id);
        // Throwing on the first missing view means later IDs are never checked; a layout missing
        // several views reports only the earliest one in this order.
        if (appBarLayout == null) throw missing(view, id);
        // The lookups follow the field order, which is also the constructor's parameter order.
        id = R.id.ll_reseller;
        LinearLayout llReseller = ViewBindings.findChildViewById(view, id);
        if (llReseller == null) throw missing(view, id);
        id = R.id.sp_reseller;
        Spinner spReseller = ViewBindings.findChildViewById(view, id);
        if (spReseller == null) throw missing(view, id);
        id = R.id.ll_company;
        LinearLayout llCompany = ViewBindings.findChildViewById(view, id);
        if (llCompany == null) throw missing(view, id);
        id = R.id.sp_company;
        Spinner spCompany = ViewBindings.findChildViewById(view, id);
        if (spCompany == null) throw missing(view, id);
        id = R.id.ll_company_name;
        LinearLayout llCompanyName = ViewBindings.findChildViewById(view, id);
        if (llCompanyName == null) throw missing(view, id);
        id = R.id.ed_company;
        EditText edCompany = ViewBindings.findChildViewById(view, id);
        if (edCompany == null) throw missing(view, id);
        id = R.id.sp_branch;
        Spinner spBranch = ViewBindings.findChildViewById(view, id);
        if (spBranch == null) throw missing(view, id);
        id = R.id.ll_branch_name;
        LinearLayout llBranchName = ViewBindings.findChildViewById(view, id);
        if (llBranchName == null) throw missing(view, id);
        id = R.id.ed_branch;
        EditText edBranch = ViewBindings.findChildViewById(view, id);
        if (edBranch == null) throw missing(view, id);
        id = R.id.sp_user;
        Spinner spUser = ViewBindings.findChildViewById(view, id);
        if (spUser == null) throw missing(view, id);
        id = R.id.sp_user_group;
        Spinner spUserGroup = ViewBindings.findChildViewById(view, id);
        if (spUserGroup == null) throw missing(view, id);
        id = R.id.sp_theme;
        Spinner spTheme = ViewBindings.findChildViewById(view, id);
        if (spTheme == null) throw missing(view, id);
        id = R.id.ed_vehicle_number;
        EditText edVehicleNumber = ViewBindings.findChildViewById(view, id);
        if (edVehicleNumber == null) throw missing(view, id);
        id = R.id.ed_vehicle_name;
        EditText edVehicleName = ViewBindings.findChildViewById(view, id);
        if (edVehicleName == null) throw missing(view, id);
        id = R.id.sp_vehicle_model;
        Spinner spVehicleModel = ViewBindings.findChildViewById(view, id);
        if (spVehicleModel == null) throw missing(view, id);
        id = R.id.ed_sim_number;
        EditText edSimNumber = ViewBindings.findChildViewById(view, id);
        if (edSimNumber == null) throw missing(view, id);
        id = R.id.ed_imei_number;
        EditText edImeiNumber = ViewBindings.findChildViewById(view, id);
        if (edImeiNumber == null) throw missing(view, id);
        // act_device_model is the only view bound as an AutoCompleteTextView; if the layout
        // declares it as a plain EditText, this assignment throws ClassCastException.
        id = R.id.act_device_model;
        AutoCompleteTextView actDeviceModel = ViewBindings.findChildViewById(view, id);
        if (actDeviceModel == null) throw missing(view, id);
        id = R.id.tv_port_count;
        TextView tvPortCount = ViewBindings.findChildViewById(view, id);
        if (tvPortCount == null) throw missing(view, id);
        id = R.id.ed_device_number;
        EditText edDeviceNumber = ViewBindings.findChildViewById(view, id);
        if (edDeviceNumber == null) throw missing(view, id);
        id = R.id.ed_mobile_number;
        EditText edMobileNumber = ViewBindings.findChildViewById(view, id);
        if (edMobileNumber == null) throw missing(view, id);
        id = R.id.ed_length;
        EditText edLength = ViewBindings.findChildViewById(view, id);
        if (edLength == null) throw missing(view, id);
        id = R.id.sp_time_zone;
        Spinner spTimeZone = ViewBindings.findChildViewById(view, id);
        if (spTimeZone == null) throw missing(view, id);
        id = R.id.ll_project;
        LinearLayout llProject = ViewBindings.findChildViewById(view, id);
        if (llProject == null) throw missing(view, id);
        id = R.id.sp_project_clasification;
        Spinner spProjectClasification = ViewBindings.findChildViewById(view, id);
        if (spProjectClasification == null) throw missing(view, id);
        // Only the presence of each view is checked, not its visibility, so cb_expire_date and
        // ll_expire_date must exist even if the layout hides them.
        id = R.id.cb_expire_date;
        CheckBox cbExpireDate = ViewBindings.findChildViewById(view, id);
        if (cbExpireDate == null) throw missing(view, id);
        id = R.id.ll_expire_date;
        LinearLayout llExpireDate = ViewBindings.findChildViewById(view, id);
        if (llExpireDate == null) throw missing(view, id);
        id = R.id.tv_expire_date;
        TextView tvExpireDate = ViewBindings.findChildViewById(view, id);
        if (tvExpireDate == null) throw missing(view, id);
        id = R.id.btn_documents;
        Button btnDocuments = ViewBindings.findChildViewById(view, id);
        if (btnDocuments == null) throw missing(view, id);
        id = R.id.tv_document_count;
        TextView tvDocumentCount = ViewBindings.findChildViewById(view, id);
        if (tvDocumentCount == null) throw missing(view, id);
        // The include is looked up as a plain View and handed to PortAllocationSheetBinding.bind,
        // which does the typed lookups inside it.
        id = R.id.bottom_sheet_port_allocation;
        View bottomSheetPortAllocationView = ViewBindings.findChildViewById(view, id);
        // A missing include is reported here with its own ID, before the nested bind runs.
        if (bottomSheetPortAllocationView == null) throw missing(view, id);
        // No catch surrounds the nested bind, so anything it throws leaves this bind unchanged.
        PortAllocationSheetBinding bottomSheetPortAllocation = PortAllocationSheetBinding.bind(bottomSheetPortAllocationView);
        // The root is cast to CoordinatorLayout only after every lookup has succeeded, so a root
        // of the wrong type shows up as a ClassCastException only when all children were found.
        return new ActivityAddDeviceBinding((CoordinatorLayout) view, appBarLayout, llReseller, spReseller, llCompany, spCompany, llCompanyName, edCompany, spBranch, llBranchName, edBranch, spUser, spUserGroup, spTheme, edVehicleNumber, edVehicleName, spVehicleModel, edSimNumber, edImeiNumber, actDeviceModel, tvPortCount, edDeviceNumber, edMobileNumber, edLength, spTimeZone, llProject, spProjectClasification, cbExpireDate, llExpireDate, tvExpireDate, btnDocuments, tvDocumentCount, bottomSheetPortAllocation);
    }

    /**
     * Builds the exception but does not throw it, so callers write throw missing(...) and the
     * compiler sees the branch end. getResourceName turns the numeric ID into its
     * package:type/entry name; an ID not in the resources makes it throw
     * Resources.NotFoundException instead.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    /**
     * With no parent, layout params declared on the root in the XML are not applied, and nothing
     * is attached.
     */
    public static ActivityAddDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent lets the inflater build layout params for the root from the XML;
     * attachToParent true with a null parent throws NullPointerException at addView.
     */
    public static ActivityAddDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the view afterwards keeps the inflated root as
        // the value handed on; inflating with attach true would return the parent instead.
        View root = inflater.inflate(R.layout.activity_add_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so if a view is missing the root is already in the parent
        // when the exception is thrown.
        return bind(root);
    }
}
