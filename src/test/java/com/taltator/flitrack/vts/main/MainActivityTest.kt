package com.taltator.flitrack.vts.main

import backend.BackendServer
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import support.settle
import support.signIn
import support.startBackend
import support.texts

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var server: BackendServer

    @After
    fun stop() = server.stop()

    @Test
    fun probe() {
        server = startBackend()
        signIn(server)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(1500)
        println("TEXTS: " + texts(activity))
    }
}
