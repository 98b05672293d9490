/*
 * The service finds its dependencies through the static CallScapeApp.appComponent. That gives the
 * UserSessionManager, then its userComponent, then a MediaServiceComponent that sets the service's
 * interactor. The test checks that onGetRoot returns null before a user component exists. It then
 * checks that a service created afterwards returns the interactor's root id and has a session
 * token.
 */
package net.evvotec.sip.service

import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.di.application.AppComponent
import net.evvotec.sip.di.application.user.UserComponent
import net.evvotec.sip.di.application.user.UserSessionManager
import net.evvotec.sip.di.application.user.mediaservice.MediaServiceComponent
import net.evvotec.sip.logic.interactors.media.MediaBrowserInteractor
import net.evvotec.sip.ui.fake
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MediaBrowserServiceImplTest {

    @After
    fun reset() { CallScapeApp.appComponent = null }

    private fun service() = Robolectric.buildService(MediaBrowserServiceImpl::class.java).create().get()

    @Test
    fun answersItsRootOnlyToASignedInUser() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val session = UserSessionManager(fake(), fake(), fake(), fake(), fake())
        // Only getUserSessionManager returns the session. Every other method returns null.
        CallScapeApp.appComponent = fake<AppComponent> { name, _ -> session.takeIf { name == "getUserSessionManager" } }
        // A service built while the session has no user component gets no root.
        assertNull(service().onGetRoot("auto", 1, null))

        // Every UserComponent method returns a MediaServiceComponent. That component treats its
        // first argument as the service and sets its interactor, like an injection would.
        session.userComponent = fake<UserComponent> { _, _ ->
            fake<MediaServiceComponent> { _, args ->
                (args[0] as MediaBrowserServiceImpl).interactor = MediaBrowserInteractor(RuntimeEnvironment.getApplication()); Unit
            }
        }
        // A new service is created so its create() runs while the user component is present. The
        // first service would not pick it up.
        val service = service()
        // Fails with an NPE instead of an assertion message if the root is still null.
        assertEquals(MediaBrowserInteractor.ROOT_ID, service.onGetRoot("auto", 1, null)!!.rootId)
        assertNotNull(service.sessionToken)
    }
}
