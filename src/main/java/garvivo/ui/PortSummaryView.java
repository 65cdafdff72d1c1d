/*
 * A LinearLayout that shows one port's summary. The constructor inflates the row layout into
 * itself and creates an icon provider. setPortData then fills in the port name, the open and close
 * counts and durations, and an icon chosen by port number. The class has one constructor, and it
 * sets both fields before setPortData can be called.
 */
package garvivo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.binding.GarviVoSummaryItemBinding;
import com.taltator.flitrack.vts.models.GarviVoSummaryItem;

import kotlin.jvm.internal.Intrinsics;

import utils.PortIconProvider;

public final class PortSummaryView extends LinearLayout {
    private Context context;
    /**
     * Set once in the constructor. setPortData rereads it before each view and throws Kotlin's
     * uninitialized-property exception if it is null.
     */
    private GarviVoSummaryItemBinding binding;
    private PortIconProvider portIconProvider;

    public PortSummaryView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // Passing true for attachToParent adds the inflated views as children of this layout, so
        // no further addView is needed.
        GarviVoSummaryItemBinding binding = GarviVoSummaryItemBinding.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.from(context),this,true)");
        this.binding = binding;
        this.portIconProvider = new PortIconProvider(this.context);
    }

    public final void setPortData(GarviVoSummaryItem.Ports item) {
        GarviVoSummaryItemBinding inflate;
        Intrinsics.checkNotNullParameter(item, "item");
        GarviVoSummaryItemBinding garviVoSummaryItemBinding = this.binding;
        if (garviVoSummaryItemBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        } else {
            inflate = garviVoSummaryItemBinding;
        }
        inflate.port.setText(item.getPort());
        GarviVoSummaryItemBinding inflate2 = this.binding;
        if (inflate2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate2 = null;
        }
        inflate2.openCount.setText(item.getNoOfOpen());
        GarviVoSummaryItemBinding inflate3 = this.binding;
        if (inflate3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate3 = null;
        }
        inflate3.closeCount.setText(item.getNoOfClose());
        GarviVoSummaryItemBinding inflate4 = this.binding;
        if (inflate4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate4 = null;
        }
        AppCompatImageView appCompatImageView = inflate4.portIcon;
        PortIconProvider portIconProvider2 = this.portIconProvider;
        Intrinsics.checkNotNull(portIconProvider2);
        String portNo = item.getPortNo();
        // A null port number fails here with an exception before any icon lookup. The other fields
        // go to setText exactly as returned.
        Intrinsics.checkNotNullExpressionValue(portNo, "item.portNo");
        // The provider maps the port number text to a drawable resource id, which is set on the
        // icon view.
        appCompatImageView.setImageResource(portIconProvider2.getIconResource(portNo));
        GarviVoSummaryItemBinding inflate5 = this.binding;
        if (inflate5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate5 = null;
        }
        inflate5.closeDuration.setText(item.getCloseDuration());
        GarviVoSummaryItemBinding inflate6 = this.binding;
        if (inflate6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate6 = null;
        }
        inflate6.openDuration.setText(item.getOpenDuration());
    }
}
