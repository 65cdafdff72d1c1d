/*
 * Wraps the plain fragment layout, a ScrollView holding one TextView, tvBody, in a typed binding.
 * inflate creates the view tree and passes its root to bind. bind finds tvBody, throws a
 * NullPointerException naming the id if it is absent, and only then casts the root to ScrollView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from fragment_plain.xml
 */
public final class FragmentPlainBinding implements ViewBinding {
    private final ScrollView rootView;

    /** tvBody — TextView */
    public final TextView tvBody;

    private FragmentPlainBinding(ScrollView rootView, TextView tvBody) {
        this.rootView = rootView;
        this.tvBody = tvBody;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static FragmentPlainBinding bind(View view) {
        int id = R.id.tvBody;
        TextView tvBody = ViewBindings.findChildViewById(view, id);
        if (tvBody == null) throw missing(view, id);
        // The ScrollView cast comes after the lookup, so a layout without tvBody reports the
        // missing view first; a wrong root type shows up only once tvBody has been found.
        return new FragmentPlainBinding((ScrollView) view, tvBody);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static FragmentPlainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentPlainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attaching waits for the flag below, and a true
        // flag with a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_plain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
