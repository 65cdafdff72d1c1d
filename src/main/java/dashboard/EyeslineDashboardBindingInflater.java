/*
 * Wraps the static EyeslineDashboardBinding.inflate as a three-argument function object, so code
 * that takes a Function3 can create the dashboard binding; INSTANCE is the one shared instance,
 * and it keeps no state of its own.
 */
package dashboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

import databinding.EyeslineDashboardBinding;

/**
 * Singleton binding inflater handed to the fragment's base class.
 */
final class EyeslineDashboardBindingInflater extends FunctionReferenceImpl implements Function3 {
    public static final EyeslineDashboardBindingInflater INSTANCE = new EyeslineDashboardBindingInflater();

    EyeslineDashboardBindingInflater() {
        // The arity of 3 and the owner, name and JVM signature describe the referenced inflate
        // method for Kotlin reflection and toString; invoke never reads them.
        super(3, EyeslineDashboardBinding.class, "inflate",
        "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/taltator/flitrack/vts/databinding/EyeslineDashboardBinding;",
        0);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // A null third argument throws NullPointerException when unboxed to boolean.
        return this.inflate((LayoutInflater) p1, (ViewGroup) p2, (Boolean) p3);
    }

    public final EyeslineDashboardBinding inflate(LayoutInflater p0, ViewGroup viewGroup, boolean attachToParent) {
        return EyeslineDashboardBinding.inflate(p0, viewGroup, attachToParent);
    }
}
