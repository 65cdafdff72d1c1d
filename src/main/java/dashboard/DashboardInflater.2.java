package dashboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.binding.DashboardBinding;

import fb.q_2;

import gb.j_2;

// Function reference to DashboardBinding.inflate, handed to the base fragment
final class DashboardInflater extends j_2 implements q_2 {
    /**
     * The single instance passed to the fragment's base constructor.
     */
    public static final DashboardInflater INSTANCE = new DashboardInflater();

    DashboardInflater() {
        // Arity 3 and the signature describe the referenced inflate method.
        super(3, DashboardBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/taltator/flitrack/vts/databinding/AnsDashboardBinding;", 0);
    }

    @Override
    public Object g(Object inflaterObject, Object parentObject, Object attachObject) {
        // attachObject is unboxed, so it must be a non-null Boolean.
        return this.inflate((LayoutInflater) inflaterObject, (ViewGroup) parentObject, (Boolean) attachObject);
    }

    public final DashboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DashboardBinding.inflate(inflater, parent, attachToParent);
    }
}
