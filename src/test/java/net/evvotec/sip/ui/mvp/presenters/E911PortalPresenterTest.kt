/*
 * Checks how the emergency-address portal opens. Online, the view shows progress and then loads
 * the portal address with the authorization headers. Offline, it only shows the connection error.
 * Hand-written network, interactor and view classes replace the collaborators. The presenter's
 * setup block fills its fields before attachView drives the flow.
 */
package net.evvotec.sip.ui.mvp.presenters

import android.net.Uri
import android.os.Looper
import net.evvotec.sip.domain.interactors.e911.IE911PortalInteractor
import net.evvotec.sip.domain.model.e911.EmergencyPortalFeatureState
import net.evvotec.sip.ui.mvp.model.e911.E911FormRequestData
import net.evvotec.sip.ui.mvp.views.E911PortalView
import net.evvotec.sip.utils.network.INetworkUtils
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.Observable
import rx.Single

@RunWith(RobolectricTestRunner::class)
class E911PortalPresenterTest {

    private val portal = Uri.parse("https://emergencyportal.provider.example/native?clientInstanceHash=h")

    /**
     * isNetworkAvailable and isOffline both follow the single online flag, so they always
     * disagree.
     */
    private class Network(val online: Boolean) : INetworkUtils {
        override fun isNetworkAvailable() = online
        override fun isOffline() = !online
        override fun isNetworkPoor() = false
        override fun getRadioAccessTechnology() = ""
    }

    /**
     * The portal feature state never emits and no URI counts as a save result or PDF. Only the
     * headers and the form address reach the view.
     */
    private inner class Interactor : IE911PortalInteractor {
        override fun getAuthorizationHeaders(): Single<Map<String, String>> =
            Single.just(mapOf("Authorization" to "Bearer t"))
        override fun getEmergencyPortalFeatureState(): Observable<EmergencyPortalFeatureState> = Observable.empty()
        override fun isSaveFormSuccess(uri: Uri?) = false
        override fun hasResultParameter(uri: Uri?) = false
        override fun getRequestDataToE911Form(): Single<Uri> = Single.just(portal)
        override fun isPdfUri(uri: Uri?) = false
    }

    /**
     * Calls are recorded as strings, except loadContent, which records the form data itself so it
     * can be compared by equality.
     */
    private class View : E911PortalView {
        val calls = mutableListOf<Any>()
        override fun showProgress() { calls += "progress" }
        override fun showContent() { calls += "content" }
        override fun loadContent(e911FormRequestData: E911FormRequestData) { calls += e911FormRequestData }
        override fun showConnectionFailedError() { calls += "offline" }
        override fun showSomethingWentWrongError() { calls += "error" }
        override fun showSuccess() { calls += "success" }
    }

    @Before
    fun logs() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
    }

    /**
     * The setup block runs with the presenter as receiver and sets its fields. Returning true lets
     * attachView go on to load.
     */
    private fun open(online: Boolean): View {
        val presenter = E911PortalPresenter {
            networkUtils = Network(online)
            eIE911PortalInteractor = Interactor()
            true
        }
        return View().also {
            presenter.attachView(it)
            // The headers and address come back through the main looper, so it is drained before
            // the calls are returned.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun portalOpensWithItsAddressAndTheEmergencyToken() {
        // Online, exactly two things happen: progress, then content loading with the portal
        // address and the bearer token.
        assertEquals(
            listOf("progress", E911FormRequestData(portal, mapOf("Authorization" to "Bearer t"))),
            open(online = true).calls
        )
    }

    @Test
    fun withoutNetworkNoRequestIsMade() {
        // Offline, the only view call is the connection error; there is no progress call and no
        // form load.
        assertEquals(listOf<Any>("offline"), open(online = false).calls)
    }
}
