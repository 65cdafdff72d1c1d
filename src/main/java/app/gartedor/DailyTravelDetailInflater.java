/*
 * Supplies the three-argument inflate function that a fragment base class takes for its view
 * binding, as one shared Kotlin function reference. A caller holding it as Function3 reaches
 * invoke, which casts the untyped arguments and passes them to inflate, which delegates to the
 * binding's static inflate.
 */
package app.gartedor;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

import binding.DailyTravelDetailBinding;

/**
 * Shared instance passed to BaseFragment for inflating DailyTravelDetailBinding. invoke adapts the
 * untyped three-argument call to inflate.
 */
final class DailyTravelDetailInflater extends FunctionReferenceImpl implements Function3 {
    public static final DailyTravelDetailInflater INSTANCE = new DailyTravelDetailInflater();

    DailyTravelDetailInflater() {
        // The arity 3, owner class, name and signature string describe the referenced function to
        // Kotlin reflection.
        super(3, DailyTravelDetailBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/taltator/flitrack/vts/databinding/DailyTravelDetailBinding;", 0);
    }

    @Override
    public Object invoke(Object inflater, Object parent, Object attachToParent) {
        // The casts throw ClassCastException on arguments of other types, and a null third
        // argument fails when it is unboxed.
        return inflate((LayoutInflater) inflater, (ViewGroup) parent, (Boolean) attachToParent);
    }

    public final DailyTravelDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return DailyTravelDetailBinding.inflate(layoutInflater, viewGroup, attachToParent);
    }
}
