/*
 * Checks that the positive button of the external call dialog opens the dialer with the number.
 * The test builds a real activity, shows the dialog and clicks the button. It then runs the main
 * looper and reads the next started intent from the activity's shadow.
 */
package net.evvotec.sip.utils.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DialogUtilsTest {

    @Test
    fun externalCallDialogDialsTheNumberWithThePhone() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        // The dialog is an androidx.appcompat AlertDialog, which needs an AppCompat theme, so the
        // app theme is set before the dialog is shown.
        activity.setTheme(R.style.AppTheme)
        DialogUtils.showExternalCallDialog(activity, R.string.external_calls_disabled_description, "+1 555 0100")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the work that the click posted to the main thread run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The number is URI-encoded in the tel: data, so "+" becomes %2B and each space becomes
        // %20.
        assertEquals("tel:%2B1%20555%200100", dial.dataString)
    }
}
