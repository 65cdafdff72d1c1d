/*
 * Adapts the detail screen's binding inflate method to Kotlin's three-argument function type, with
 * one shared instance passed to the base fragment's constructor.
 */
package garvivo.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.taltator.flitrack.vts.databinding.FragmentGarviVoDetailBinding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

// Reference to FragmentGarviVoDetailBinding.inflate, handed to the base fragment.
final class DetailBindingFunction extends FunctionReferenceImpl implements Function3 {
    public static final DetailBindingFunction INSTANCE = new DetailBindingFunction();

    DetailBindingFunction() {
        // Arity 3 plus the owner class, method name and JVM signature identify the referenced
        // static method for Kotlin reflection.
        super(3, FragmentGarviVoDetailBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/taltator/flitrack/vts/databinding/FragmentGarviVoDetailBinding;", 0);
    }

    @Override
    public Object invoke(Object inflater, Object parent, Object attachToParent) {
        // A null third argument fails on Boolean unboxing, and a null inflater fails the check
        // below.
        return inflate((LayoutInflater) inflater, (ViewGroup) parent, (Boolean) attachToParent);
    }

    public final FragmentGarviVoDetailBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attach) {
        Intrinsics.checkNotNullParameter(inflater, "p0");
        return FragmentGarviVoDetailBinding.inflate(inflater, viewGroup, attach);
    }
}
