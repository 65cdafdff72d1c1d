/*
 * Exposes AditiDashboardBinding.inflate as a single shared three-argument Kotlin function
 * reference, so code that expects a Function3 can inflate the dashboard binding. invoke casts its
 * untyped arguments and forwards them through inflate to the binding's static factory.
 */
package dashboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.binding.AditiDashboardBinding;

@SuppressWarnings("ALL")
final class AditiDashboardBindingInflater extends FunctionReferenceImpl implements Function3 {
    public static final AditiDashboardBindingInflater INSTANCE;

    AditiDashboardBindingInflater() {
        super(3, AditiDashboardBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/taltator/flitrack/vts/databinding/AditiDashboardBinding;", 0);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // A wrongly typed argument throws ClassCastException here, and a null third argument fails
        // when unboxed.
        return this.inflate((LayoutInflater) p1, (ViewGroup) p2, (Boolean) p3);
    }

    public final AditiDashboardBinding inflate(LayoutInflater p0, ViewGroup p1, boolean p2) {
        return AditiDashboardBinding.inflate(p0, p1, p2);
    }

    static {
        INSTANCE = new AditiDashboardBindingInflater();
    }
}
