package dashboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import databinding.LayDashboardSigvtsngtBinding;

import gb.j_2;
import gb.k_2;

/**
 * Stateless singleton handed to the base fragment as its layout inflater; g and inflate both
 * forward to the generated dashboard binding.
 */
final class DashboardInflater
extends j_2 implements fb.q_2 {
    public static final DashboardInflater INSTANCE = new DashboardInflater();

    DashboardInflater() {
        super(3, LayDashboardSigvtsngtBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/taltator/flitrack/vts/databinding/LayDashboardSigvtsngtBinding;", 0);
    }

    @Override
    public Object g(Object p1, Object object, Object object2) {
        // The third argument is cast to Boolean and unboxed into a boolean, so a null there throws
        // NullPointerException.
        return this.inflate((LayoutInflater)p1, (ViewGroup)object, (Boolean)object2);
    }

    public final LayDashboardSigvtsngtBinding inflate(LayoutInflater p0, ViewGroup p1, boolean p2) {
        k_2.e(p0, "p0");
        return LayDashboardSigvtsngtBinding.inflate(p0, p1, p2);
    }
}
