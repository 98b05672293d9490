package net.evvotec.sip

import net.evvotec.sip.di.application.RestApiModule
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.Backend

/**
 * Base of the tests that run the app from its start (see [AppSession]): the backend stand-in with
 * [AppSession.users] for the class, and each test's app on its own data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CallScapeApp::class)
abstract class AppTest {
    companion object {
        lateinit var backend: Backend

        @BeforeClass
        @JvmStatic
        fun servers() {
            backend = AppSession.startBackend()
        }

        /** Later tests' clients reach their own servers again. */
        @AfterClass
        @JvmStatic
        fun stopServers() {
            System.clearProperty(RestApiModule.BACKEND_PROPERTY)
            backend.close()
        }
    }

    @After
    fun resetApp() = AppSession.reset()
}
