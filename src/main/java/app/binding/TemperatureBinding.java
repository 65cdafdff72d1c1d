/*
 * Binds the lay_temperature layout under a ConstraintLayout root. It works with three Groups,
 * three icons, six labels and a divider, all looked up by id. bind() checks them in a fixed order:
 * groups, then icons, then text views, with the divider last. It throws a NullPointerException
 * naming the first absent id, so no binding is ever built from a partial layout. inflate() creates
 * the layout detached, adds it to parent on request, and hands the root to bind().
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from lay_temperature.xml
 *
 * Exposes the three groups and six text views of the temperature layout. bind() also requires
 * the three AppCompatImageView icons and the divider view, so any of the thirteen looked-up
 * ids being absent makes it throw.
 */
public final class TemperatureBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * id: groupBattery, class: androidx.constraintlayout.widget.Group
     */
    public final Group batteryGroup;

    /**
     * id: groupBleVoltage, class: androidx.constraintlayout.widget.Group
     */
    public final Group bleVoltageGroup;

    /**
     * id: groupTemperature, class: androidx.constraintlayout.widget.Group
     */
    public final Group temperatureGroup;

    /**
     * id: tvBattery, class: android.widget.TextView
     */
    public final TextView batteryValue;

    /**
     * id: tvBatteryLabel, class: android.widget.TextView
     */
    public final TextView batteryLabel;

    /**
     * id: tv_ble_voltage_name, class: android.widget.TextView
     */
    public final TextView bleVoltageName;

    /**
     * id: tv_ble_voltage_value, class: android.widget.TextView
     */
    public final TextView bleVoltageValue;

    /**
     * id: tv_temp, class: android.widget.TextView
     */
    public final TextView tempValue;

    /**
     * id: tv_temp_port, class: android.widget.TextView
     */
    public final TextView tempPort;

    /**
     * bind() passes the views positionally in exactly this order. Many parameters share the type
     * TextView or Group, so reordering one side without the other would compile and silently swap
     * views, for example putting tvBatteryLabel into batteryValue.
     */
    private TemperatureBinding(
            ConstraintLayout rootView,
            Group batteryGroup,
            Group bleVoltageGroup,
            Group temperatureGroup,
            AppCompatImageView ivBattery,
            AppCompatImageView ivBle,
            AppCompatImageView ivTemp,
            TextView batteryValue,
            TextView batteryLabel,
            TextView bleVoltageName,
            TextView bleVoltageValue,
            TextView tempValue,
            TextView tempPort,
            View viewTempDivider
    ) {
        this.rootView = rootView;
        // A ConstraintLayout Group applies its own visibility to every view it references. Setting
        // visibility on one of these three fields therefore shows or hides a whole block at once,
        // and which views each group covers is decided in the layout file, not here.
        this.batteryGroup = batteryGroup;
        this.bleVoltageGroup = bleVoltageGroup;
        this.temperatureGroup = temperatureGroup;
        // batteryValue and batteryLabel come from tvBattery and tvBatteryLabel respectively. Both
        // are TextView, so only this positional order keeps them apart.
        this.batteryValue = batteryValue;
        this.batteryLabel = batteryLabel;
        this.bleVoltageName = bleVoltageName;
        this.bleVoltageValue = bleVoltageValue;
        this.tempValue = tempValue;
        this.tempPort = tempPort;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * All thirteen searches share one pattern: set id, search below view, throw with the resource
     * name if nothing is found. Only the first missing id is ever reported, because the method
     * exits at that throw.
     */
    public static TemperatureBinding bind(View view) {
        int id = R.id.groupBattery;
        Group batteryGroup = ViewBindings.findChildViewById(view, R.id.groupBattery);
        if (batteryGroup == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.groupBleVoltage;
        Group bleVoltageGroup = ViewBindings.findChildViewById(view, R.id.groupBleVoltage);
        if (bleVoltageGroup == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.groupTemperature;
        Group temperatureGroup = ViewBindings.findChildViewById(view, R.id.groupTemperature);
        if (temperatureGroup == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // The three icons are found as AppCompatImageView, and they are checked before any text
        // view. A layout missing an icon and a label therefore reports the icon.
        id = R.id.ivBattery;
        AppCompatImageView ivBattery = ViewBindings.findChildViewById(view, R.id.ivBattery);
        if (ivBattery == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.ivBle;
        AppCompatImageView ivBle = ViewBindings.findChildViewById(view, R.id.ivBle);
        if (ivBle == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.ivTemp;
        AppCompatImageView ivTemp = ViewBindings.findChildViewById(view, R.id.ivTemp);
        if (ivTemp == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.tvBattery;
        TextView batteryValue = ViewBindings.findChildViewById(view, R.id.tvBattery);
        if (batteryValue == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.tvBatteryLabel;
        TextView batteryLabel = ViewBindings.findChildViewById(view, R.id.tvBatteryLabel);
        if (batteryLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.tv_ble_voltage_name;
        TextView bleVoltageName = ViewBindings.findChildViewById(view, R.id.tv_ble_voltage_name);
        if (bleVoltageName == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.tv_ble_voltage_value;
        TextView bleVoltageValue = ViewBindings.findChildViewById(view, R.id.tv_ble_voltage_value);
        if (bleVoltageValue == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.tv_temp;
        TextView tempValue = ViewBindings.findChildViewById(view, R.id.tv_temp);
        if (tempValue == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.tv_temp_port;
        TextView tempPort = ViewBindings.findChildViewById(view, R.id.tv_temp_port);
        if (tempPort == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // The divider is searched as a plain View, so any view type with this id satisfies the
        // check. As the last lookup, its absence is reported only when all twelve others were
        // found.
        id = R.id.viewTempDivider;
        View viewTempDivider = ViewBindings.findChildViewById(view, R.id.viewTempDivider);
        if (viewTempDivider == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // The cast to ConstraintLayout comes after every lookup. A missing view is thus reported
        // before a wrong root type.
        return new TemperatureBinding(
                (ConstraintLayout) view,
                batteryGroup,
                bleVoltageGroup,
                temperatureGroup,
                ivBattery,
                ivBle,
                ivTemp,
                batteryValue,
                batteryLabel,
                bleVoltageName,
                bleVoltageValue,
                tempValue,
                tempPort,
                viewTempDivider
        );
    }

    /**
     * The inflater returns the layout root because attaching is deferred to addView. That call
     * requires a non-null parent when attachToParent is true.
     */
    public static TemperatureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.lay_temperature, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
