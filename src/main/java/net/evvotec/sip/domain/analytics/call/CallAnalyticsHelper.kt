/*
 * Keeps one FireFlow connection state per call id and feeds it call statistics and device changes
 * for as long as that call is tracked. trackCallStatistics builds and starts a session on the
 * first report for an id, and trackCallId ends and disconnects it. The device observers (app
 * visibility, battery, network, CPU, mic) start when the first connection opens and are disposed
 * when the last one closes, after which the repository is flushed. trackRegistration,
 * setCodecOrders and trackOpusConfig set the SIP, attendee and codec data that later startSession
 * and buildConnectionState calls receive. The connection map is guarded by lock, while the device
 * snapshots are written by main-thread observers and read without the lock.
 */
package net.evvotec.sip.domain.analytics.call

import android.content.Context
import com.daldevo.usip.sdk.domain.model.UCodecType
import com.daldevo.usip.sdk.domain.model.UOpusCodecConfig
import com.daldevo.usip.sdk.domain.statistics.UCallMosStatistics
import com.daldevo.usip.sdk.domain.statistics.UCallStatistics
import io.reactivex.disposables.Disposable
import net.evvotec.sip.data.datasource.rest.apis.fireflow.IFireFlowApi
import net.evvotec.sip.data.model.quality.fireflow.FireFlowAttendeeInfo
import net.evvotec.sip.data.model.quality.fireflow.FireFlowCodecConfig
import net.evvotec.sip.data.model.quality.fireflow.FireFlowSipConfig
import net.evvotec.sip.domain.model.configuration.SipConfiguration
import net.evvotec.sip.domain.model.device.BatteryStatus
import net.evvotec.sip.domain.model.device.CpuStatus
import net.evvotec.sip.domain.model.device.NetworkStatus
import net.evvotec.sip.domain.repository.app.IAppStateRepository
import net.evvotec.sip.domain.repository.device.IBatteryRepository
import net.evvotec.sip.domain.repository.device.ICpuRepository
import net.evvotec.sip.domain.repository.device.IMicRepository
import net.evvotec.sip.domain.repository.device.INetworkRepository
import net.evvotec.sip.domain.repository.fireflow.IFireFlowRepository
import net.evvotec.sip.utils.extensions.dispose
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.supportLogger

/**
 * A call's tracking starts with its first trackCallStatistics and ends with trackCallId for the
 * same id; the two methods pair the observer start and teardown through the emptiness of
 * connections.
 */
class CallAnalyticsHelper(
    private val context: Context,
    private val fireFlowRepository: IFireFlowRepository,
    private val appStateRepository: IAppStateRepository,
    private val batteryRepository: IBatteryRepository,
    private val networkRepository: INetworkRepository,
    private val cpuRepository: ICpuRepository,
    private val micRepository: IMicRepository
) : ICallAnalyticsHelper {

    val logger by supportLogger(AppSoftwareLevel.App, AppFeature.User.Analytics)

    /**
     * Keyed by the call id taken from UCallStatistics; an empty map means no observers should be
     * running, and every read or write of it happens inside synchronized(lock).
     */
    private val connections = mutableMapOf<String, IFireFlowApi.FireFlowConnectionState>()
    private val lock = Any() // To manage parallel events processing

    /**
     * Used by connections built before trackRegistration replaces it.
     */
    private var attendeeInfo = FireFlowAttendeeInfo(
        name = "",
        sipName = "",
        serverName = "",
        userAgent = ""
    )
    private var sipConfig = FireFlowSipConfig(
        resyncPeriod = null,
        sipTransport = null,
        srtp = null,
        userDomain = null,
        sipServer = null,
        stunServer = null,
        outboundServer = null
    )
    /**
     * A single instance mutated in place by setCodecOrders and trackOpusConfig, and passed as is
     * to every startSession.
     */
    private val codecConfig = FireFlowCodecConfig()

    /**
     * Last known device readings; the observers write them on the main thread and
     * trackCallStatistics reads them from the caller's thread.
     */
    private var networkStatus: NetworkStatus? = null
    private var batteryStatus: BatteryStatus? = null
    private var cpuStatus: CpuStatus? = null

    /**
     * Each listener disposes its previous subscription before assigning a new one, so starting the
     * observers again does not leave an older stream running.
     */
    private var appVisibilitySubscription: Disposable? = null
    private var batterySubscription: Disposable? = null
    private var networkSubscription: Disposable? = null
    private var cpuSubscription: Disposable? = null
    private var micSubscription: Disposable? = null

    override fun setCodecOrders(codecOrderWifi: List<String>, codecOrder3g: List<String>) {
        // Codecs are passed by name in their given order, cellular from the 3G list.
        codecConfig.codecsCellular = codecOrder3g
        codecConfig.codecsWifi = codecOrderWifi
    }

    override fun trackCallId(callId: String?) {
        // A null id is ignored without touching connections or observers.
        callId ?: return

        synchronized(lock) {
            // The session is ended before the connection is disconnected; an id that is not
            // tracked closes nothing here.
            connections.remove(callId)?.let { connectionState ->
                fireFlowRepository.endSession(connectionState)
                connectionState.disconnect()
                logger.trace("Closed FireFlow connection to the call with ciscoGuid: $callId")
            }

            // This runs whenever the map is empty after the removal, including when the id was
            // never tracked or was already removed.
            if (connections.isEmpty()) {
                logger.trace("Close all subscriptions for FireFlow")
                appVisibilitySubscription.dispose()
                batterySubscription.dispose()
                networkSubscription.dispose()
                cpuSubscription.dispose()
                micSubscription.dispose()
                // Flushed only after all subscriptions are disposed.
                fireFlowRepository.flush()

                batteryRepository.registerReceiver(context) // Need to re-register it as we unregister it while start battery observing
                cpuRepository.stopMonitoring() // Need to stop monitoring cpu usage
            }
        }
    }

    override fun trackRegistration(
        configuration: SipConfiguration,
        serverName: String,
        userAgent: String
    ) {
        // Used only for connections built after this call; existing sessions keep the config they
        // started with. outboundServer is always null here.
        sipConfig = FireFlowSipConfig(
            resyncPeriod = configuration.resyncPeriod,
            sipTransport = configuration.sipTransport,
            srtp = configuration.srtp,
            userDomain = configuration.userDomain,
            sipServer = configuration.serverUrl,
            stunServer = configuration.stunServer,
            outboundServer = null
        )

        attendeeInfo = FireFlowAttendeeInfo(
            name = configuration.displayName.orEmpty(),
            sipName = configuration.userName,
            serverName = serverName,
            userAgent = userAgent
        )
    }

    override fun trackCallStatistics(
        statistics: UCallStatistics,
        mosStat: UCallMosStatistics
    ) {
        // getOrElse does not insert by itself; the lambda builds, starts and puts the state, and
        // the whole block returns the state used for reporting. Example: the first report for call
        // A on an empty map builds A, starts observers and stores A; the next report for A returns
        // the stored state; a report for B while A is open builds B but skips the observer start.
        val state = synchronized(lock) {
            connections.getOrElse(statistics.callId) {
                logger.trace("Create new FireFlow connection to the call with ciscoGuid: ${statistics.callId}")
                val connectionState =
                    fireFlowRepository.buildConnectionState(statistics, attendeeInfo)

                fireFlowRepository.startSession(connectionState, sipConfig, codecConfig)

                // Checked before the put, so the observers start only for the first connection;
                // the battery receiver is unregistered here and registered again in trackCallId's
                // teardown.
                if (connections.isEmpty()) {
                    listenAppVisibility()
                    batteryRepository.unregisterReceiver(context)
                    listenBatteryChanges()
                    listenNetworkChanges()
                    cpuRepository.startMonitoring()
                    listenCpuUsageChanges()
                    listenMicSoundType()
                }

                // Stored only after the session and observers are started, so other threads that
                // take the lock see the connection only once its session has been started.
                connections.put(statistics.callId, connectionState)
                connectionState
            }
        }

        // Runs outside the lock using the latest device snapshots, which are written on the main
        // thread. Network and battery are first read when their listeners subscribe, before the
        // first report; the CPU usage stays null until its first sample.
        fireFlowRepository.reportStatistics(
            state,
            statistics,
            networkStatus!!,
            batteryStatus!!,
            cpuStatus,
            mosStat
        )
    }

    /**
     * Sends every visibility event to all open sessions; the loop holds lock so a concurrent
     * trackCallId or trackCallStatistics cannot change the map during it.
     */
    private fun listenAppVisibility() {
        appVisibilitySubscription.dispose()

        appVisibilitySubscription = appStateRepository.observeAppVisibility()
            .observeOn(Rx2Schedulers.mainThread())
            .subscribe(
                { appVisibility ->
                    synchronized(lock) {
                        connections.forEach { (_, state) ->
                            fireFlowRepository.reportVisibility(state, appVisibility)
                        }
                    }
                },
                { e ->
                    logger.warningWithMessage(
                        e,
                        "Error occured while observing app visibility events."
                    )
                }
            )
    }

    /**
     * Reads the current battery status when subscribing, then replaces the snapshot with each
     * change; sessions are not notified directly and get battery data with the next statistics
     * report.
     */
    private fun listenBatteryChanges() {
        batterySubscription.dispose()

        batterySubscription = batteryRepository.observeChanges()
            .observeOn(Rx2Schedulers.mainThread())
            .doOnSubscribe { batteryStatus = batteryRepository.readBatteryStatus() }
            .subscribe(
                { batteryStatus = it },
                { e ->
                    logger.warningWithMessage(
                        e,
                        "Error occurred while observing battery status events."
                    )
                }
            )
    }

    /**
     * Takes an initial network snapshot on subscribe, then notifies sessions only when the network
     * type differs from the previous snapshot.
     */
    private fun listenNetworkChanges() {
        networkSubscription.dispose()

        networkSubscription = networkRepository.observeDefaultNetworkChanges()
            .observeOn(Rx2Schedulers.mainThread())
            .doOnSubscribe { networkStatus = networkRepository.readNetworkStatus() }
            .subscribe(
                {
                    val type = it.type

                    // Read before networkStatus is overwritten below, so the comparison is against
                    // the previous event or the initial snapshot; moving the assignment above
                    // would hide every type change.
                    val prevNetworkType = networkStatus?.type
                    // An update with the same type only refreshes the snapshot and calls no
                    // session.
                    if (type != prevNetworkType) {
                        synchronized(lock) {
                            connections.forEach { (_, state) ->
                                fireFlowRepository.onConnectionStateChanged(state)
                            }
                        }
                    }
                    networkStatus = it
                },
                { e ->
                    logger.warningWithMessage(
                        e,
                        "Error occurred while observing network changes."
                    )
                }
            )
    }

    /**
     * Only replaces the CPU snapshot; sessions receive it through the next statistics report.
     */
    private fun listenCpuUsageChanges() {
        cpuSubscription.dispose()

        cpuSubscription = cpuRepository.observeCpuUsage()
            .observeOn(Rx2Schedulers.mainThread())
            .subscribe(
                {
                    cpuStatus = it
                },
                { e ->
                    logger.warningWithMessage(
                        e,
                        "Error occurred while observing network changes."
                    )
                }
            )
    }

    /**
     * Mic levels are only logged at trace level and never passed to the sessions; they are
     * observed on the io scheduler rather than the main thread.
     */
    private fun listenMicSoundType() {
        micSubscription.dispose()

        micSubscription = micRepository
            .observeInputLevel()
            .observeOn(Rx2Schedulers.io())
            .subscribe(
                { soundType ->
                    logger.trace("Current mic sound type: $soundType", AppFeature.Mic)
                },
                { e ->
                    logger.warningWithMessage(
                        e,
                        "Error occurred while observing mic sound type changes."
                    )
                }
            )
    }


    /**
     * Replaces the Opus entry of the shared codecConfig, copying each field of the SDK profile
     * into the FireFlow codec model.
     */
    override fun trackOpusConfig(opusProfile: UOpusCodecConfig) {
        codecConfig.opusConfig = (
            FireFlowCodecConfig.Codec(
                bitrate = opusProfile.bitRate,
                sampleRate = opusProfile.sampleRate,
                complexity = opusProfile.complexity,
                channelCount = opusProfile.channelCount,
                packetLossPercents = opusProfile.packetLossPercents,
                packetTimeMs = opusProfile.packetTimeMs,
                useConstantBitRate = opusProfile.useConstantBitRate,
            )
        )
    }
}
