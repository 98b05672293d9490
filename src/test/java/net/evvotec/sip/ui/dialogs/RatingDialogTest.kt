/*
 * Checks that RatingDialog keeps its positive button disabled until a star is chosen and, once
 * pressed, passes the chosen rating to CallRatingPresenter's interactor and dismisses itself. The
 * host activity supplies a fake UserComponent whose MainComponent swaps in a fake interactor that
 * records its calls as strings, so the test reads the recorded call rather than reaching any
 * backend.
 */
package net.evvotec.sip.ui.dialogs

import android.os.Looper.getMainLooper
import androidx.fragment.app.FragmentActivity
import net.evvotec.sip.di.application.user.HasUserComponent
import net.evvotec.sip.di.application.user.UserComponent
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.ui.fake
import net.evvotec.sip.ui.mvp.presenters.CallRatingPresenter
import net.intermedia.mobile_callscape.R
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RatingDialogTest {

    class Host : FragmentActivity(), HasUserComponent {
        val calls = mutableListOf<String>()
        /**
         * When the first argument of a component call is the CallRatingPresenter, its interactor
         * is replaced by a fake recording into calls; every call gets null back.
         */
        override fun getUserComponent(): UserComponent = fake { _, _ ->
            fake<MainComponent> { _, args ->
                (args.firstOrNull() as? CallRatingPresenter)?.interactor = fake(calls)
                null
            }
        }
    }

    @Test
    fun theChosenStarsAreRecordedOnlyOnceARatingIsGiven() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val host = Robolectric.buildActivity(Host::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        val dialog = RatingDialog()
        dialog.show(host.supportFragmentManager, "rating")
        shadowOf(getMainLooper()).idle()
        assertFalse(dialog.binding.buttonPositive.isEnabled)
        // Child 3 of the rating view is the fourth star, so the recorded rating is 4.
        dialog.binding.userRating.getChildAt(3).performClick()
        assertTrue(dialog.binding.buttonPositive.isEnabled)
        dialog.binding.buttonPositive.performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf("recordCallRating 4"), host.calls)
        assertFalse(dialog.isAdded)
    }
}
