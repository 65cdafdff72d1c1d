// Interim: stands for com/taltator/flitrack/vts/main/MainActivity.kt until that file compiles
// (the main-screen issue), offering only what the screens already in the build call. It goes
// when MainActivity.kt enters the build.
package com.taltator.flitrack.vts.main

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {

    fun openScreen(screen: String?, bundle: Bundle?, addToBackStack: Boolean) {
    }

    fun setBackNavigation(backNavigation: Boolean) {
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: MainActivity
    }
}
