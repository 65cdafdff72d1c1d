package com.taltator.flitrack.vts.main;

import android.view.LayoutInflater;

import databinding.ActivitySplashScreenBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Singleton function object handed to BaseActivity to inflate ActivitySplashScreenBinding. The
 * descriptor string names the static inflate method it refers to.
 */
final class SplashScreenInflater extends FunctionReferenceImpl implements Function1<LayoutInflater, ActivitySplashScreenBinding> {
    public static final SplashScreenInflater INSTANCE = new SplashScreenInflater();

    SplashScreenInflater() {
        super(1, ActivitySplashScreenBinding.class, "inflate",
                "inflate(Landroid/view/LayoutInflater;)Lcom/taltator/flitrack/vts/databinding/ActivitySplashScreenBinding;",
                0);
    }

    @Override
    public final ActivitySplashScreenBinding invoke(LayoutInflater inflater) {
        return ActivitySplashScreenBinding.inflate(inflater);
    }
}
