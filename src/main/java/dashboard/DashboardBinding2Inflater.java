/*
 * Wraps the static DashboardBinding2.inflate factory as a three-argument Kotlin function, so a
 * generic base fragment can build the binding from a LayoutInflater, an optional parent ViewGroup
 * and an attach flag; DashboardFragment4 passes the shared INSTANCE to its base constructor.
 */
package dashboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import app.binding.DashboardBinding2;

final class DashboardBinding2Inflater extends FunctionReferenceImpl implements Function3 {
    public static final DashboardBinding2Inflater INSTANCE = new DashboardBinding2Inflater();

    DashboardBinding2Inflater() {
        super(3, DashboardBinding2.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/taltator/flitrack/vts/databinding/EasySecureDashboardBinding;", 0);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // The third argument is unboxed, so passing null throws NullPointerException, and
        // arguments of the wrong type throw ClassCastException.
        return inflateBinding((LayoutInflater) p1, (ViewGroup) p2, ((Boolean) p3).booleanValue());
    }

    public final DashboardBinding2 inflateBinding(LayoutInflater p1, ViewGroup p2, boolean p3) {
        Intrinsics.checkNotNullParameter(p1, "p0");
        return DashboardBinding2.inflate(p1, p2, p3);
    }
}
