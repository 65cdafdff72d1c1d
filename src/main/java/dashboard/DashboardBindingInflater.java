/*
 * Wraps DashboardBinding.inflate as a three-argument Kotlin function object so the base fragment
 * can inflate its binding through one shared instance; invoke casts the untyped arguments and
 * forwards them to inflate.
 */
package dashboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

import databinding.DashboardBinding;

// Function reference to DashboardBinding.inflate, handed to the base fragment
final class DashboardBindingInflater extends FunctionReferenceImpl implements Function3 {
    public static final DashboardBindingInflater INSTANCE = new DashboardBindingInflater();

    DashboardBindingInflater() {
        // Arity 3, owner class, method name, JVM signature and flags describe the referenced
        // static inflate method to the Kotlin runtime.
        super(3, DashboardBinding.class, "inflate",
                "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/taltator/flitrack/vts/databinding/DashboardBinding;",
                0);
    }

    public final DashboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DashboardBinding.inflate(inflater, parent, attachToParent);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // The third argument is unboxed from Boolean, so a null there throws NullPointerException.
        return this.inflate((LayoutInflater) p1, (ViewGroup) p2, (Boolean) p3);
    }

}
