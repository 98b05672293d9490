/*
 * Creates, configures and tears down the PJSIP library behind UEndpoint. init creates the library,
 * fills one EpConfig with logging, user agent, STUN, outbound proxy and media settings taken from
 * the storages, initializes the library with it, registers transports in TransportStorage, starts
 * the library and then applies device-level gain, volume and CNG. The log writer made during init
 * is held in a field so that destroy can release it after the library is destroyed and the stored
 * transports are cleared. isInitialized reads the library state, and init throws while it is true.
 */
package com.daldevo.usip.sdk.domain.manager

import com.daldevo.usip.sdk.data.datasource.storage.AudioConfigStorage
import com.daldevo.usip.sdk.data.datasource.storage.SipConfigStorage
import com.daldevo.usip.sdk.data.datasource.storage.TransportStorage
import com.daldevo.usip.sdk.domain.audio.AudioConfigType
import com.daldevo.usip.sdk.domain.exception.InitializationException
import com.daldevo.usip.sdk.domain.model.UEndpoint
import com.daldevo.usip.sdk.domain.transport.TransportFactory
import com.daldevo.usip.sdk.domain.transport.UTransportType
import com.daldevo.usip.sdk.utils.errors.USipError
import com.daldevo.usip.sdk.utils.extensions.configureAndDelete
import com.daldevo.usip.sdk.utils.extensions.hasCngCapability
import com.daldevo.usip.sdk.utils.log.LogWriterFactory
import com.daldevo.usip.sdk.utils.log.SipLogger
import com.daldevo.usip.sdk.utils.log.ULogLevel
import com.daldevo.usip.sdk.utils.log.ULogType
import org.pjsip.pjsua2.AudDevManager
import org.pjsip.pjsua2.AudioMedia
import org.pjsip.pjsua2.EpConfig
import org.pjsip.pjsua2.LogConfig
import org.pjsip.pjsua2.LogWriter
import org.pjsip.pjsua2.MediaConfig
import org.pjsip.pjsua2.StringVector
import org.pjsip.pjsua2.UaConfig

/**
 * Implements EndpointManager by driving the shared UEndpoint; every storage is only read here,
 * except TransportStorage, which receives the created transports.
 */
internal class UEndpointManager(
    private val endpoint: UEndpoint,
    private val transportFactory: TransportFactory,
    private val transportStorage: TransportStorage,
    private val audioConfigStorage: AudioConfigStorage,
    private val sipConfigStorage: SipConfigStorage,
    private val logWriterFactory: LogWriterFactory,
    private val logger: SipLogger
) : EndpointManager {

    // Kept as a member so it can be released in destroy()
    private var logWriter: LogWriter? = null

    /**
     * Serializes concurrent callers of this accessor on the manager instance.
     */
    @Synchronized
    override fun getAudDevManager(): AudDevManager {
        return endpoint.audDevManager()
    }

    override fun init(
        transportType: UTransportType,
        localIp: String,
        localPort: String,
        logLevel: ULogLevel,
        userAgent: String,
        stunServer: String,
        stunServerPort: String,
        outboundServer: String,
        outboundServerPort: String
    ) {

        // The check runs before libCreate, so a repeated call throws without touching the existing
        // library.
        if (isInitialized) {
            throw InitializationException.AlreadyInitialized(USipError())
        }

        with(logger) {
            val sdk = ULogType.Sdk
            debug(sdk, "Create library")
            endpoint.libCreate()
            // The version object is read for one log line and then released with delete().
            with(endpoint.libVersion()) {
                "$full ($numeric)".run { debug(sdk, "PjSip lib version: $this") }
                delete()
            }

            debug(sdk, "Create config")
            val config = EpConfig()

            debug(sdk, "Set log level=$logLevel (${logLevel.value})")
            // The block runs with the endpoint's LogConfig as receiver, with LogConfig::delete
            // passed as its release step.
            config.logConfig.configureAndDelete(LogConfig::delete) {
                setLevel(logLevel.value)
                // Console output uses the same threshold as the main log level.
                consoleLevel = logLevel.value

                // Add callback for log messages
                debug(sdk, "Set internal log writer")
                // A new writer is created on every init, and the same instance goes into the
                // config and into the field that destroy() later deletes.
                logWriter = logWriterFactory.create(logger)
                writer = logWriter
                decor = LOG_CONFIG_FLAGS
            }
            debug(sdk, "Logger configure and set successfully")

            config.uaConfig.configureAndDelete(UaConfig::delete) {
                debug(sdk, "Set user agent=$userAgent")
                this.userAgent = userAgent
                debug(sdk, "User agent set successfully")

                // A port is appended to the server only when it was provided
                if (stunServer.isNotBlank()) {
                    // With stunServer "host" and stunServerPort "5000" the entry becomes
                    // "host:5000"; a blank port leaves "host" alone, and a blank server adds no
                    // STUN entry at all.
                    val stunServerAddress = StringBuffer(stunServer)
                    if (stunServerPort.isNotBlank()) {
                        stunServerAddress.append(":$stunServerPort")
                    }
                    this.stunServer.configureAndDelete(StringVector::delete) {
                        add(stunServerAddress.toString())
                    }
                }

                // Same rule as STUN: only a non-blank outbound server adds one proxy entry, with
                // ":port" appended when a port is given.
                if (outboundServer.isNotBlank()) {
                    val outboundServerAddress = StringBuffer(outboundServer)
                    if (outboundServerPort.isNotBlank()) {
                        outboundServerAddress.append(":$outboundServerPort")
                    }
                    outboundProxies.configureAndDelete(StringVector::delete) {
                        add(outboundServerAddress.toString())
                    }
                }

                // Unexpected INVITEs are ignored exactly when the stored IP-change-handling flag
                // is true.
                ignoreUnexpectedInvites = sipConfigStorage.isIpChangeHandled()
            }

            // Save audio config parameters before media config is set
            // Audio configuration can be required later, on config application
            val audioConfigType = audioConfigStorage.audioConfigType

            config.medConfig.configureAndDelete(MediaConfig::delete) {
                val audioSettingsFeature = ULogType.SdkFeature.AudioSettings

                // Media settings are only changed for CODEC_AND_DEVICE and ONLY_DEVICE; for any
                // other type the MediaConfig fields stay as created.
                if (audioConfigType == AudioConfigType.CODEC_AND_DEVICE ||
                    audioConfigType == AudioConfigType.ONLY_DEVICE
                ) {
                    // Echo-canceller options and tail length are only written when noise
                    // suppression is enabled; otherwise they keep their existing values.
                    if (audioConfigStorage.isNoiseSuppressionEnabled) {
                        val aecConfig = audioConfigStorage.aecConfigOrEmpty

                        // The implementation and algorithm values are ORed, then each true flag
                        // below adds its own bit. For example, a base of 0x03 with bypass and
                        // do-not-adapt-AGC set gives 0x03 | 0x10 | 0x80 = 0x93.
                        var newEcOptionsValue = aecConfig.ecImplementationType.value or
                                aecConfig.ecAlgorithmType.value

                        newEcOptionsValue =
                            if (aecConfig.ecEnableBypassMode) newEcOptionsValue or 0x10 else newEcOptionsValue
                        newEcOptionsValue =
                            if (aecConfig.ecDoNotAdapt) newEcOptionsValue or 0x20 else newEcOptionsValue
                        newEcOptionsValue =
                            if (aecConfig.ecDoNotAdaptAec) newEcOptionsValue or 0x40 else newEcOptionsValue
                        newEcOptionsValue =
                            if (aecConfig.ecDoNotAdaptAgc) newEcOptionsValue or 0x80 else newEcOptionsValue

                        ecOptions = newEcOptionsValue
                        ecTailLen = aecConfig.ecTailLen
                    }

                    // The stored buffer duration is what gets assigned to the media quality
                    // setting.
                    quality = audioConfigStorage.bufferDuration

                    // VAD follows the AEC flag: enabling AEC sets noVad to false, disabling it
                    // sets noVad to true.
                    noVad = !audioConfigStorage.isAecEnabled

                    debug(audioSettingsFeature, "MediaConfig is successfully changed")
                } else {
                    debug(
                        audioSettingsFeature,
                        "MediaConfig wasn't changed, config type=$audioConfigType doesn't allow it"
                    )
                }
            }

            debug(sdk, "Initialize PJSIP library")
            // libInit must receive the config before it is deleted on the next line; deleting
            // first would hand a released object to the library.
            endpoint.libInit(config)
            config.delete()
            debug(sdk, "PJSIP library initialized successfully")

            debug(sdk, "Set transport type=$transportType")
            val defaultQosType = audioConfigStorage.defaultQosType
            val transportFeature = ULogType.SdkFeature.Transport



            // UDP is the only type that also gets a TCP backup, bound to the same localIp and
            // localPort and stored before the primary; other types create only the primary.
            if (transportType == UTransportType.UDP) {
                val additionalTransportType = UTransportType.TCP
                val backupTransport = transportFactory.create(
                    about = endpoint,
                    type = additionalTransportType,
                    qosType = defaultQosType,
                    attachTo = localIp,
                    port = localPort
                )
                transportStorage.setBackupTransport(backupTransport)
                debug(
                    transportFeature,
                    "Additional transport $additionalTransportType created and set successfully"
                )
            }
            // The primary transport uses the requested type and the same QoS type, address and
            // port as any backup.
            val primaryTransport = transportFactory.create(
                about = endpoint,
                type = transportType,
                qosType = defaultQosType,
                attachTo = localIp,
                port = localPort
            )
            transportStorage.setPrimaryTransport(primaryTransport)
            debug(transportFeature, "Main transport $transportType created and set successfully")

            // The library is started only after every transport has been created and stored.
            endpoint.libStart()



            // Device settings are applied after libStart and gated by the same audioConfigType
            // read before the media config was built.
            endpoint.audDevManager().configureAndDelete(AudDevManager::delete) {
                val audioSettingsFeature = ULogType.SdkFeature.AudioSettings

                if (audioConfigType == AudioConfigType.CODEC_AND_DEVICE ||
                    audioConfigType == AudioConfigType.ONLY_DEVICE
                ) {
                    val gain = audioConfigStorage.gain
                    val volume = audioConfigStorage.volumeLevel

                    // Gain adjusts the transmit level of the capture device and volume the receive
                    // level of the playback device.
                    captureDevMedia.configureAndDelete(AudioMedia::delete) { adjustTxLevel(gain) }
                    playbackDevMedia.configureAndDelete(AudioMedia::delete) { adjustRxLevel(volume) }

                    // The device CNG value is taken from the stored AGC flag.
                    val newCngValue = audioConfigStorage.isAgcEnabled
                    // Any exception from the capability check or setCng is logged and swallowed,
                    // so init still reaches its completion log.
                    try {
                        if (this.hasCngCapability()) {
                            setCng(newCngValue)
                            debug(
                                audioSettingsFeature,
                                "Device has CNG capability, set CNG to $newCngValue on device level"
                            )
                        } else {
                            debug(
                                audioSettingsFeature,
                                "Device hasn't CNG capability, can't change CNG on device level"
                            )
                        }
                    } catch (exception: Exception) {
                        error(audioSettingsFeature, "Can't set CNG value=$newCngValue for device", exception)
                    }

                    debug(audioSettingsFeature, "AudDevManager config is successfully changed")
                } else {
                    debug(
                        audioSettingsFeature,
                        "AudDevManager config wasn't changed, config type=$audioConfigType doesn't allow it"
                    )
                }
            }

            debug(sdk, "Sdk initialization completed successfully")
        }
    }

    /**
     * Destroys the library first, then drops stored transports, then releases the log writer
     * created in init.
     */
    override fun destroy() {
        endpoint.libDestroy()
        transportStorage.clear()
        logWriter?.delete()
    }

    // Library states from 2 on mean that the library has been initialized
    override val isInitialized: Boolean
        get() = endpoint.libGetState() >= 2

    private companion object {
        /**
         * Passed unchanged as the log decor bit set in init.
         */
        const val LOG_CONFIG_FLAGS = 27200L
    }
}
