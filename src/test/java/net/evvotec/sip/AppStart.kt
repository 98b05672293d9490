package net.evvotec.sip

import android.content.Intent
import net.evvotec.sip.ui.RouterActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The README's start command (`mvn -B test -Dtest=AppStart`), not part of the test run: starts the
 * application and the launcher activity as Android does and prints the screen that they reach.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CallScapeApp::class)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName) ?: Intent(Intent.ACTION_MAIN)
        val router = Robolectric.buildActivity(RouterActivity::class.java, launch).setup().get()
        val next = shadowOf(router).nextStartedActivity
        println("Start: ${router.javaClass.name} -> ${next?.component?.className ?: "(stays)"}")
    }
}
