/*
 * Adapts the generated driver-info binding's static inflate to the three-argument function type
 * that the base fragment takes.
 */
package dashboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import databinding.DriverInfoFragmentBinding;

/**
 * Stateless singleton given to the base fragment as its inflater; invoke and inflate forward to the
 * generated driver-info binding.
 */
final class DriverInfoInflater extends FunctionReferenceImpl implements Function3 {
    public static final DriverInfoInflater INSTANCE = new DriverInfoInflater();

    /**
     * Describes the reference for Kotlin reflection: arity 3, owner class, method name and JVM
     * signature.
     */
    DriverInfoInflater() {
        super(3, DriverInfoFragmentBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/taltator/flitrack/vts/databinding/DriverInfoFragmentBinding;", 0);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // The third argument is unboxed from Boolean, so a null attach flag would throw.
        return this.inflate((LayoutInflater)p1, (ViewGroup)p2, (Boolean)p3);
    }

    public final DriverInfoFragmentBinding inflate(LayoutInflater p0, ViewGroup p1, boolean p2) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return DriverInfoFragmentBinding.inflate(p0, p1, p2);
    }
}
