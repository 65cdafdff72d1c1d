// Interim: stands for the activation screen until the sign-in issue writes it.
package com.taltator.flitrack.vts.main

import androidx.appcompat.app.AppCompatActivity

class Activation : AppCompatActivity()
