/*
 * Checks the support web screen: SupportContactActivity reads a boolean extra under
 * AppConfig.supportKey to choose which page to load. The tests reach its WebViewClient,
 * WebChromeClient, swipe listener and toolbar through Robolectric shadows and call their callbacks
 * directly. Each test builds fresh activities with open, so no state is carried between them.
 */
package com.taltator.flitrack.vts.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.widget.ImageButton
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.taltator.tcsgps.vts.R
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class SupportContactActivityTest {

    /**
     * false loads the support page and true loads the help-desk sign-in page, as the first test
     * asserts.
     */
    private fun open(helpDesk: Boolean): ActivityController<SupportContactActivity> =
        Robolectric.buildActivity(
            SupportContactActivity::class.java,
            Intent().putExtra(AppConfig.supportKey, helpDesk)
        ).setup()

    @Test
    fun opensThePortalWithJavaScriptAndShowsProgressUntilThePageFinishes() {
        val activity = open(false).get()
        val web = activity.binding.wvSupportContact
        assertEquals("Contact support", activity.supportActionBar!!.title)
        assertEquals("https://support.example", shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)
        assertTrue(web.settings.domStorageEnabled)
        // The progress bar shows until the client's onPageFinished runs; calling it by hand at the
        // next step hides the bar.
        assertEquals(View.VISIBLE, activity.binding.progressBar.visibility)

        shadowOf(web).webViewClient.onPageFinished(web, "https://support.example")
        assertEquals(View.GONE, activity.binding.progressBar.visibility)

        val other = open(true).get()
        assertEquals("https://desk.zoho.in/portal/exampleportal/signin", shadowOf(other.binding.wvSupportContact).lastLoadedUrl)
    }

    @Test
    fun pullToRefreshReloadsTheStartUrlAndStopsTheSpinner() {
        val activity = open(false).get()
        val web = activity.binding.wvSupportContact
        // Navigating elsewhere first shows that refresh reloads the start URL, not the current
        // page.
        web.loadUrl("https://support.example/tickets")
        val swipe = activity.binding.swipeRefresh
        swipe.isRefreshing = true
        // SwipeRefreshLayout exposes no getter for its listener, so the private mListener field is
        // read by reflection. The test breaks if the library renames that field.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener
        listener.onRefresh()
        assertEquals("https://support.example", shadowOf(web).lastLoadedUrl)
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun toolbarBackWalksTheHistoryThenClosesAndCloseItemClosesAtOnce() {
        val activity = open(false).get()
        val web = activity.binding.wvSupportContact
        // Takes the first ImageButton among the toolbar's children as the navigation button.
        val navigation = (0 until activity.binding.toolbarLayout.toolbar.childCount)
            .map { activity.binding.toolbarLayout.toolbar.getChildAt(it) }.first { it is ImageButton }
        // With history, the navigation button calls goBack once and the screen stays open; without
        // history, the same click finishes the activity.
        shadowOf(web).setCanGoBack(true)
        navigation.performClick()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(activity.isFinishing)
        shadowOf(web).setCanGoBack(false)
        navigation.performClick()
        assertTrue(activity.isFinishing)

        val second = open(false).get()
        shadowOf(second.binding.wvSupportContact).setCanGoBack(true)
        // The close item finishes even while history exists, and goBack is never called.
        assertTrue(shadowOf(second).clickMenuItem(R.id.menu_close))
        assertTrue(second.isFinishing)
        assertEquals(0, shadowOf(second.binding.wvSupportContact).goBackInvocations)
    }

    @Test
    fun phoneMailAndAppLinksOpenTheirAppsAndThePageStays() {
        val activity = open(false).get()
        val web = activity.binding.wvSupportContact
        // For tel: and mailto: links, shouldOverrideUrlLoading returns true and the activity
        // starts ACTION_VIEW with the same URI.
        for (link in listOf("tel:+918000000000", "mailto:help@support.example")) {
            assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link))
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals(link, opened.dataString)
        }
        // For an intent: link, the started activity takes its package from the link, and the
        // WebView still shows the start URL.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "intent://chat#Intent;scheme=helpdesk;package=com.example.helpdesk;end")
        assertEquals("com.example.helpdesk", shadowOf(activity).nextStartedActivity.`package`)
        assertEquals("https://support.example", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun fileInputPicksAnOpenableFileAndHandsTheUriOrNullBack() {
        val activity = open(false).get()
        val web = activity.binding.wvSupportContact
        val received = mutableListOf<Array<Uri>?>()
        // Records every value handed back, so both the number of answers and any nulls can be
        // checked.
        val callback = ValueCallback<Array<Uri>?> { received.add(it) }

        assertTrue(shadowOf(web).webChromeClient.onShowFileChooser(web, callback, null))
        val chooser = shadowOf(activity).nextStartedActivityForResult
        // The started intent is a chooser, and the actual GET_CONTENT pick is inside it under
        // EXTRA_INTENT.
        val pick = chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        assertTrue(pick.hasCategory(Intent.CATEGORY_OPENABLE))
        assertEquals("*/*", pick.type)
        val file = Uri.parse("content://files/report.pdf")
        // RESULT_OK with data hands the callback an array holding just that URI.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(file))
        assertEquals(listOf(file), received.single()!!.toList())

        shadowOf(web).webChromeClient.onShowFileChooser(web, callback, null)
        // A cancelled pick hands back null, giving two answers so far with the second one null.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(2, received.size)
        assertNull(received[1])

        // A second chooser while one is open answers the first with nothing.
        val first = mutableListOf<Array<Uri>?>()
        shadowOf(web).webChromeClient.onShowFileChooser(web, { first.add(it) }, null)
        // The first callback is still pending when the second chooser opens, and it is answered
        // with null straight away.
        shadowOf(web).webChromeClient.onShowFileChooser(web, callback, null)
        assertEquals(1, first.size)
        assertNull(first[0])
    }
}
