/*
 * Inflates the support contact layout binding from a given LayoutInflater;
 * SupportContactActivity's constructor passes INSTANCE on to the BaseActivity constructor.
 */
package com.taltator.flitrack.vts.main;

import android.view.LayoutInflater;

import databinding.ActivitySupportContactBinding;

import kotlin.jvm.functions.Function1;

/**
 * Singleton function object given to BaseActivity to inflate ActivitySupportContactBinding.
 */
final class SupportContactInflater implements Function1<LayoutInflater, ActivitySupportContactBinding> {
    public static final SupportContactInflater INSTANCE = new SupportContactInflater();

    @Override
    public final ActivitySupportContactBinding invoke(LayoutInflater inflater) {
        return ActivitySupportContactBinding.inflate(inflater);
    }
}
