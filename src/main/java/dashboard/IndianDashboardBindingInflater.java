/*
 * Turns the static IndianDashboardBinding.inflate into a Function3 object whose single shared
 * INSTANCE holds no state; invoke casts its untyped arguments and forwards to inflate, which
 * forwards to the binding.
 */
package dashboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.binding.IndianDashboardBinding;

/**
 * Adapts IndianDashboardBinding.inflate to the three-argument form the base fragment takes:
 * inflater, parent and attach flag, in that order.
 */
final class IndianDashboardBindingInflater extends FunctionReferenceImpl implements Function3 {
    public static final IndianDashboardBindingInflater INSTANCE = new IndianDashboardBindingInflater();

    IndianDashboardBindingInflater() {
        super(3, IndianDashboardBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/taltator/flitrack/vts/databinding/IndianDashboardBinding;", 0);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // Casts run in argument order: a wrong type throws ClassCastException, and a null attach
        // flag throws NullPointerException at booleanValue.
        return this.inflate(((LayoutInflater)p1), ((ViewGroup)p2), ((Boolean)p3).booleanValue());
    }

    public final IndianDashboardBinding inflate(LayoutInflater p1, ViewGroup p2, boolean p3) {
        return IndianDashboardBinding.inflate(p1, p2, p3);
    }
}
