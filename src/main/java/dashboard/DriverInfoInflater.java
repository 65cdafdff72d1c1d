package dashboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import databinding.DriverInfoFragmentBinding;

import gb.j_2;
import gb.k_2;

/**
 * Stateless singleton given to the base fragment as its inflater; g and inflate forward to the
 * generated driver-info binding.
 */
final class DriverInfoInflater
extends j_2 implements fb.q_2 {
    public static final DriverInfoInflater INSTANCE = new DriverInfoInflater();

    DriverInfoInflater() {
        super(3, DriverInfoFragmentBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/taltator/flitrack/vts/databinding/DriverInfoFragmentBinding;", 0);
    }

    @Override
    public Object g(Object p1, Object object, Object object2) {
        // The Boolean argument is unboxed, so a null third argument throws NullPointerException.
        return this.inflate((LayoutInflater)p1, (ViewGroup)object, (Boolean)object2);
    }

    public final DriverInfoFragmentBinding inflate(LayoutInflater p0, ViewGroup p1, boolean p2) {
        k_2.e(p0, "p0");
        return DriverInfoFragmentBinding.inflate(p0, p1, p2);
    }
}
