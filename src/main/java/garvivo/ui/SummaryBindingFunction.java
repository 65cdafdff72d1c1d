/*
 * Lets the summary fragment's base class inflate its layout by exposing the binding's static
 * inflate method as one shared three-argument Kotlin function.
 */
package garvivo.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.taltator.flitrack.vts.databinding.GarviVoSummaryFragmentBinding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

// Reference to GarviVoSummaryFragmentBinding.inflate, handed to the base fragment.
final class SummaryBindingFunction extends FunctionReferenceImpl implements Function3 {
    public static final SummaryBindingFunction INSTANCE = new SummaryBindingFunction();

    SummaryBindingFunction() {
        // The arity, owner class, name and JVM signature describe the wrapped static inflate
        // method to Kotlin reflection.
        super(3, GarviVoSummaryFragmentBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/taltator/flitrack/vts/databinding/GarviVoSummaryFragmentBinding;", 0);
    }

    @Override
    public Object invoke(Object inflater, Object parent, Object attachToParent) {
        // Casts each untyped argument and unboxes the Boolean, so the third argument must not be
        // null; inflate checks the inflater.
        return inflate((LayoutInflater) inflater, (ViewGroup) parent, (Boolean) attachToParent);
    }

    public final GarviVoSummaryFragmentBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attach) {
        Intrinsics.checkNotNullParameter(inflater, "p0");
        return GarviVoSummaryFragmentBinding.inflate(inflater, viewGroup, attach);
    }
}
