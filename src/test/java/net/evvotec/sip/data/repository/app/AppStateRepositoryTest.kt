/*
 * Checks that AppStateRepository, once registered on the application, reports visible while any
 * activity is started and emits each visibility change.
 */
package net.evvotec.sip.data.repository.app

import android.app.Activity
import net.evvotec.sip.domain.model.application.AppVisibility
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStateRepositoryTest {

    @Test
    fun foregroundWhileAnActivityIsStarted() {
        val repository = AppStateRepository().apply { register(RuntimeEnvironment.getApplication()) }
        // The first expected value, HIDDEN_HOME, arrives on subscription, before any activity
        // starts.
        val changes = repository.observeAppVisibility().test()
        val first = Robolectric.buildActivity(Activity::class.java).create().start()
        val second = Robolectric.buildActivity(Activity::class.java).create().start()
        // With the second activity still started the app stays visible, so visibility follows all
        // started activities rather than the most recent stop.
        first.stop()
        assertEquals(AppVisibility.VISIBLE_HOME, repository.getAppState())
        second.stop()
        // Two starts produce a single VISIBLE_HOME, and only the last stop produces HIDDEN_HOME.
        changes.assertValues(AppVisibility.HIDDEN_HOME, AppVisibility.VISIBLE_HOME, AppVisibility.HIDDEN_HOME)
    }
}
