package net.evvotec.sip

import android.Manifest
import android.app.Activity
import android.app.Service
import android.net.ConnectivityManager
import android.telecom.Connection
import android.telecom.ConnectionService
import android.telecom.TelecomManager
import android.telecom.followAudioRoutes
import net.evvotec.sip.domain.interactors.call.ISoftphoneService
import net.evvotec.sip.ui.BaseActivity
import org.pjsip.pjsua2.Account
import org.pjsip.pjsua2.AccountConfig
import org.pjsip.pjsua2.Call
import org.pjsip.pjsua2.CallOpParam
import org.pjsip.pjsua2.OnDtmfDigitParam
import org.pjsip.pjsua2.OnIncomingCallParam
import org.pjsip.pjsua2.SipHeader
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTelecomManager

/** A colleague's desk phone (Bob's, 102, by default), an account of the pjsua2 stand-in: answers what reaches it unless told to let it ring, and keeps the DTMF it hears. */
internal class Phone(extension: String = "102") : Account() {
    val calls = mutableListOf<Call>()
    val digits = StringBuffer()
    var answer = true

    init {
        create(AccountConfig().apply { idUri = "sip:$extension@127.0.0.1" })
    }

    override fun onIncomingCall(prm: OnIncomingCallParam) {
        calls += object : Call(this, prm.callId) {
            override fun onDtmfDigit(prm: OnDtmfDigitParam) { digits.append(prm.digit) }
        }.also { if (answer) it.answer(CallOpParam().apply { statusCode = 200 }) }
    }

    fun call(guid: String, to: String = "sip:101@127.0.0.1") = Call(this).also {
        calls += it
        it.makeCall(to, CallOpParam().apply {
            txOption.headers.add(SipHeader().apply { hName = "Call-ID"; hValue = "sip-$guid" })
            txOption.headers.add(SipHeader().apply { hName = "Cisco-Guid"; hValue = guid })
        })
    }
}

/**
 * What the phone does beside the app: Android runs the services the app starts (one instance
 * each) and ends one that stops itself once Telecom holds none of its connections; Telecom takes the calls the app places and adds, and has a ringing one show its
 * incoming-call UI and a call's audio take the route that the app asks for.
 */
internal class PhoneSide {
    private val app = RuntimeEnvironment.getApplication()
    val telecom = shadowOf(app.getSystemService(TelecomManager::class.java))
    private val services = mutableMapOf<String, Service>()
    val connections = mutableListOf<Connection>()
    private val shown = mutableSetOf<Connection>()
    private var placed = 0
    private var added = 0
    private val network = app.getSystemService(ConnectivityManager::class.java)
    private val told = mutableSetOf<ConnectivityManager.NetworkCallback>()

    /** The signed-in app given microphone and phone permissions, and registered to SIP. */
    fun ready(screen: Activity) {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.MANAGE_OWN_CALLS)
        telecom.setCallRequestMode(ShadowTelecomManager.CallRequestMode.MANUAL)
        registered(screen)
    }

    fun registered(screen: Activity) = AppSession.await("SIP registration") {
        ((screen as BaseActivity).userComponent!!.sipService() as ISoftphoneService).getConnectionState().takeIf { it == 2 }
    }

    fun run() {
        while (true) {
            val stopped = shadowOf(app).nextStoppedService ?: break
            services.remove(stopped.component?.className)?.onDestroy()
        }
        services.entries.filter { (_, s) -> shadowOf(s).isStoppedBySelf && (s as? ConnectionService)?.allConnections.isNullOrEmpty() }
            .forEach { (name, s) -> services.remove(name); s.onDestroy() }
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            val name = intent.component?.className?.takeIf { it.startsWith("net.evvotec") } ?: continue
            @Suppress("UNCHECKED_CAST")
            val service = services.getOrPut(name) {
                Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create().get()
                    .also { if (it is ConnectionService) telecom.setConnectionService(it) }
            }
            service.onStartCommand(intent, 0, 1)
        }
        // Android tells each network callback that registers of the network the phone has.
        shadowOf(network).networkCallbacks.filter { told.add(it) }.forEach {
            it.onAvailable(network.activeNetwork!!)
            it.onCapabilitiesChanged(network.activeNetwork!!, network.getNetworkCapabilities(network.activeNetwork)!!)
            it.onBlockedStatusChanged(network.activeNetwork!!, false)
        }
        telecom.allOutgoingCalls.drop(placed).forEach { telecom.allowOutgoingCall(it)?.let(connections::add); placed++ }
        telecom.allIncomingCalls.drop(added).forEach { telecom.allowIncomingCall(it)?.let(connections::add); added++ }
        connections.filter { it.state == Connection.STATE_RINGING && shown.add(it) }.forEach { it.onShowIncomingCallUi() }
        connections.filter { it.state == Connection.STATE_ACTIVE && it.callAudioState == null }.forEach { it.followAudioRoutes() }
    }

    fun <T : Any> until(what: String, probe: () -> T?): T = AppSession.await(what) { run(); probe() }
}
