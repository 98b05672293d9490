/*
 * Drives ConsentActivity under Robolectric with an intent built by one helper. The tests cover
 * accepting through the switch, finishing on a blank app name, and opening the agreement as a
 * fragment that Back removes.
 */
package com.daldevo.gdprlibrary

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.google.android.material.switchmaterial.SwitchMaterial
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConsentActivityTest {

    /**
     * Each test changes only the app name or the in-app flag; both URLs are always set.
     */
    private fun intent(appName: String? = "CallScape", inApp: Boolean = false) =
        Intent(RuntimeEnvironment.getApplication(), ConsentActivity::class.java)
            .putExtra(ConsentActivity.ARG_LICENSE_AGREEMENT_URL, "https://eula.test/")
            .putExtra(ConsentActivity.ARG_PRIVACY_POLICY_URL, "https://privacy.test/")
            .putExtra(ConsentActivity.ARG_NAME_OF_RUNNING_APP, appName)
            .putExtra(ConsentActivity.ARG_OPEN_AGREEMENT_IN_APP, inApp)

    @Test
    fun acceptingAfterTheSwitchFinishesWithOk() {
        val activity = Robolectric.buildActivity(ConsentActivity::class.java, intent()).setup().get()
        val accept = activity.findViewById<Button>(R.id.agreement_accept_button)
        // The accept button starts disabled and is enabled only by checking the switch.
        assertFalse(accept.isEnabled)
        assertEquals(View.GONE, activity.findViewById<TextView>(R.id.description).visibility)

        activity.findViewById<SwitchMaterial>(R.id.agreement_switch).isChecked = true
        assertTrue(accept.isEnabled)
        accept.performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun missingAppNameCancelsWithoutError() {
        // A name of a single space is used, so the activity treats a blank name like a missing one
        // and finishes during setup.
        val activity = Robolectric.buildActivity(ConsentActivity::class.java, intent(appName = " ")).setup().get()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        // The safe call also gives null when there is no result intent at all. The check therefore
        // passes either when no intent is returned or when the intent has no error extra.
        assertEquals(null, shadowOf(activity).resultIntent?.getStringExtra(ConsentActivity.ARG_RESULT_ERROR))
    }

    @Test
    fun inAppAgreementOpensOverTheRequestAndBackReturns() {
        val activity = Robolectric.buildActivity(ConsentActivity::class.java, intent(inApp = true)).setup().get()
        activity.showAgreement("https://eula.test/")
        // The fragment commit is pending until executed, so the lookup below would miss it without
        // this call.
        activity.supportFragmentManager.executePendingTransactions()
        assertTrue(activity.supportFragmentManager.findFragmentByTag(ConsentViewAgreementFragment.TAG) != null)

        // Back pops the agreement fragment instead of finishing the activity, as the last
        // assertion checks.
        activity.onBackPressed()
        activity.supportFragmentManager.executePendingTransactions()
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag(ConsentViewAgreementFragment.TAG))
        assertFalse(activity.isFinishing)
    }
}
