/*
 * Binds a layout whose root is a CardView. bind() requires a call icon and a driver number label
 * inside the card, throws on the first one absent, and keeps only the label as a field beside the
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from lay_driver.xml
 */
public final class DriverBinding implements ViewBinding {
    private final CardView rootView;

    /**
     * tvDriverNo — TextView
     */
    public final TextView driverNumber;

    private DriverBinding(CardView rootView, ImageView call, CardView cardView, TextView driverNumber) {
        this.rootView = rootView;
        this.driverNumber = driverNumber;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static DriverBinding bind(View view) {
        int id = R.id.call;
        ImageView call = ViewBindings.findChildViewById(view, R.id.call);
        if (call == null) throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(id));

        // The cast sits between the two lookups, so a root that is not a CardView throws
        // ClassCastException before tvDriverNo is checked.
        CardView card = (CardView) view;

        id = R.id.tvDriverNo;
        TextView driverNumber = ViewBindings.findChildViewById(view, R.id.tvDriverNo);
        if (driverNumber == null) throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(id));

        // The card is passed twice, as the root and as cardView, because the root view itself is
        // the card.
        return new DriverBinding(card, call, card, driverNumber);
    }

    /**
     * Attaching is done with addView after inflation, so parent must be non-null when
     * attachToParent is true.
     */
    public static DriverBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.lay_driver, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }
}
