/*
 * Checks the FcmProcessingResult that IncomingCallNotificationProcessor reports for an
 * incoming-call push in four cases: missing permissions, deprioritised delivery, an app in the
 * background, and an app in the foreground. Collaborators are proxies. The softphone controller
 * records the first argument of each handleIncomingFcm call. The app state repository answers
 * every call with the current `visibility`. The steps of the single test run in order and build on
 * each other: permissions granted on the Robolectric application stay granted, and the visibility
 * change applies to the calls that follow it.
 */
package net.evvotec.sip.domain.interactors.fcm

import android.Manifest
import java.lang.reflect.Proxy
import net.evvotec.sip.domain.interactors.call.ISoftphoneController
import net.evvotec.sip.domain.model.application.AppVisibility
import net.evvotec.sip.domain.model.gcm.IncomingCallFcmData
import net.evvotec.sip.domain.repository.app.IAppStateRepository
import net.evvotec.sip.domain.repository.notifications.INotificationManager
import net.evvotec.sip.gcm.FcmProcessingResult
import net.evvotec.sip.utils.permissions.PermissionsManager
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IncomingCallNotificationProcessorTest {
    /**
     * Its size shows how many times the processor actually started a call.
     */
    private val handled = mutableListOf<Any?>()
    /**
     * Starts in a background state; the last step switches it to a foreground one.
     */
    private var visibility = AppVisibility.HIDDEN_HOME
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    /**
     * A new processor is built on each call, but it reads the shared `visibility` and the
     * application's permissions. The result arrives through the callback, and `result!!` fails if
     * that callback did not run before handleIncomingCall returned.
     */
    private fun process(deprioritized: Boolean): FcmProcessingResult {
        val app = RuntimeEnvironment.getApplication()
        LoggerFactory.initialize(app, LogcatPlatformLogger)
        val processor = IncomingCallNotificationProcessor(app,
            proxy<ISoftphoneController> { name, args -> if (name == "handleIncomingFcm") handled.add(args!![0]); null },
            proxy<IAppStateRepository> { _, _ -> visibility }, proxy<INotificationManager> { _, _ -> null }, PermissionsManager())
        val data = IncomingCallFcmData("sip-1", "100", 0L, "Ann", "guid", null, null, true, null, null)
        var result: FcmProcessingResult? = null
        processor.handleIncomingCall(data, deprioritized) { result = it }
        return result!!
    }

    @Test
    fun pushStartsTheCallOnlyInBackgroundWithPermissions() {
        assertEquals(FcmProcessingResult.NO_USER_FACING_PERMISSIONS_NOT_GRANTED, process(false))
        // Before this grant the result is NOT_GRANTED. Both permissions are needed for the later
        // cases.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO)
        // Even with permissions, a deprioritized push is not user-facing and starts no call, as
        // the next line confirms.
        assertEquals(FcmProcessingResult.NO_USER_FACING_DEPRIORITIZATION, process(true))
        assertEquals(0, handled.size)
        assertEquals(FcmProcessingResult.DISPLAYED, process(false))
        assertEquals(1, handled.size)
        // Takes any AppVisibility whose isInBackground is false, so the test depends on no
        // particular foreground value.
        visibility = AppVisibility.values().first { !it.isInBackground() }
        assertEquals(FcmProcessingResult.NO_USER_FACING_FOR_FOREGROUND_APP, process(false))
    }
}
