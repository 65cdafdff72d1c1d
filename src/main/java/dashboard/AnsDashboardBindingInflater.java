/*
 * Wraps DashboardBinding's static inflate as a three-argument Kotlin function object, so it can be
 * passed wherever a Function3 is expected. invoke casts its untyped arguments to a LayoutInflater,
 * a ViewGroup parent and a Boolean attach flag, then delegates through the typed inflate method.
 */
package dashboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.binding.DashboardBinding;

// Function reference to DashboardBinding.inflate, handed to the base fragment
final class AnsDashboardBindingInflater extends FunctionReferenceImpl implements Function3 {
    /**
     * One shared instance is enough because nothing in the object varies between calls.
     */
    public static final AnsDashboardBindingInflater INSTANCE = new AnsDashboardBindingInflater();

    AnsDashboardBindingInflater() {
        super(3, DashboardBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/taltator/flitrack/vts/databinding/AnsDashboardBinding;", 0);
    }

    @Override
    public Object invoke(Object inflaterObject, Object parentObject, Object attachObject) {
        return this.inflate((LayoutInflater) inflaterObject, (ViewGroup) parentObject, (Boolean) attachObject);
    }

    public final DashboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DashboardBinding.inflate(inflater, parent, attachToParent);
    }
}
