package dashboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import databinding.EyeslineDashboardBinding;

import fb.q_2;

import gb.j_2;

/**
 * Singleton binding inflater handed to the fragment's base class.
 */
final class DashboardInflater extends j_2 implements q_2 {
    public static final DashboardInflater INSTANCE = new DashboardInflater();

    DashboardInflater() {
        // 3 is the number of parameters g accepts.
        super(3, EyeslineDashboardBinding.class, "inflate",
        "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/taltator/flitrack/vts/databinding/EyeslineDashboardBinding;",
        0);
    }

    @Override
    public Object g(Object object, Object object2, Object object3) {
        // A null third argument throws NullPointerException when unboxed to boolean.
        return this.inflate((LayoutInflater) object, (ViewGroup) object2, (Boolean) object3);
    }

    public final EyeslineDashboardBinding inflate(LayoutInflater p0, ViewGroup viewGroup, boolean attachToParent) {
        return EyeslineDashboardBinding.inflate(p0, viewGroup, attachToParent);
    }
}
