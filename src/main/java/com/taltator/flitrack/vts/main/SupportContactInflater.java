package com.taltator.flitrack.vts.main;

import android.view.LayoutInflater;

import databinding.ActivitySupportContactBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Singleton function object given to BaseActivity to inflate ActivitySupportContactBinding. The
 * descriptor string names the static inflate method it refers to.
 */
final class SupportContactInflater extends FunctionReferenceImpl implements Function1<LayoutInflater, ActivitySupportContactBinding> {
    public static final SupportContactInflater INSTANCE = new SupportContactInflater();

    SupportContactInflater() {
        super(1, ActivitySupportContactBinding.class, "inflate",
                "inflate(Landroid/view/LayoutInflater;)Lcom/taltator/flitrack/vts/databinding/ActivitySupportContactBinding;",
                0);
    }

    @Override
    public final ActivitySupportContactBinding invoke(LayoutInflater inflater) {
        return ActivitySupportContactBinding.inflate(inflater);
    }
}
