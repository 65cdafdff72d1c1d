package dashboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.binding.IndianDashboardBinding;

import fb.q_2;
import gb.j_2;

/**
 * Adapts IndianDashboardBinding.inflate to the three-argument form the base fragment takes:
 * inflater, parent and attach flag, in that order.
 */
final class BindingInflater extends j_2 implements q_2 {
    public static final BindingInflater instance = new BindingInflater();

    BindingInflater() {
        super(3, IndianDashboardBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/taltator/flitrack/vts/databinding/IndianDashboardBinding;", 0);
    }

    @Override
    public Object g(Object p1, Object p2, Object p3) {
        return this.inflate(((LayoutInflater)p1), ((ViewGroup)p2), ((Boolean)p3).booleanValue());
    }

    public final IndianDashboardBinding inflate(LayoutInflater p1, ViewGroup p2, boolean p3) {
        return IndianDashboardBinding.inflate(p1, p2, p3);
    }
}
