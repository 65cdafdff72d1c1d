/*
 * Wraps the generated dashboard binding's static inflate as a three-argument function that the
 * dashboard fragment passes to its base class.
 */
package dashboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import databinding.LayDashboardSigvtsngtBinding;

/**
 * Stateless singleton handed to the base fragment as its layout inflater; invoke and inflate both
 * forward to the generated dashboard binding.
 */
final class LayDashboardSigvtsngtBindingInflater extends FunctionReferenceImpl implements Function3 {
    public static final LayDashboardSigvtsngtBindingInflater INSTANCE = new LayDashboardSigvtsngtBindingInflater();

    /**
     * Records arity 3, the owning binding class, the method name and its JVM signature for Kotlin
     * reflection.
     */
    LayDashboardSigvtsngtBindingInflater() {
        super(3, LayDashboardSigvtsngtBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/taltator/flitrack/vts/databinding/LayDashboardSigvtsngtBinding;", 0);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // The attach flag is unboxed from Boolean, so a null third argument throws.
        return this.inflate((LayoutInflater)p1, (ViewGroup)p2, (Boolean)p3);
    }

    public final LayDashboardSigvtsngtBinding inflate(LayoutInflater p0, ViewGroup p1, boolean p2) {
        // Only the inflater is checked for null; the parent may be null.
        Intrinsics.checkNotNullParameter(p0, "p0");
        return LayDashboardSigvtsngtBinding.inflate(p0, p1, p2);
    }
}
