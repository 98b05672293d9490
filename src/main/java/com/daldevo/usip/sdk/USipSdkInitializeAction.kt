/*
 * Brings the SDK up: it installs the external logger, starts the endpoint with transport, STUN and
 * outbound settings, and may register IP-change observation. It then rebuilds codec state from the
 * stored audio and Opus configs and passes on the statistics config. Stored configs are only read
 * here, so they take effect only if they are set before this call.
 */
package com.daldevo.usip.sdk

import com.daldevo.usip.sdk.domain.audio.AudioConfigType
import com.daldevo.usip.sdk.domain.model.HandleIpChangeType
import com.daldevo.usip.sdk.domain.transport.UTransportType
import com.daldevo.usip.sdk.utils.log.ULogType

internal suspend fun USipSdk.initializeAction(
    transportType: UTransportType,
    localIp: String,
    localPort: String,
    userAgent: String,
    stunServer: String,
    stunServerPort: String,
    outboundServerPort: String,
) {
    // The logger is set first, so the info calls that follow reach the external logger.
    internalLogger.setLogger(logger)
    val sdkType = ULogType.Sdk
    internalLogger.info(sdkType, "Start library initialization process")
    internalLogger.info(sdkType, "Set external logger")

    // The user agent is stored before the endpoint starts. An empty string goes in the outbound
    // server slot after stunServerPort.
    sipConfigStorage.setUserAgent(userAgent)
    endpointManager.init(
        transportType,
        localIp,
        localPort,
        logLevel,
        userAgent,
        stunServer,
        stunServerPort,
        "",
        outboundServerPort,
    )
    // IP changes are observed only when the SDK itself is configured to handle them.
    if (sipConfigStorage.getHandleIpChangeType() == HandleIpChangeType.BY_U_SIP_SDK) {
        networkConnectionHandler.register(observer = ipChangeHandler)
    }

    // Codec state is cleared before the stored configs below are applied.
    codecStorage.clearCodecs()

    val type = audioConfigStorage.audioConfigType
    val audioType = ULogType.SdkFeature.AudioSettings
    // For example, ONLY_CODEC or CODEC_AND_DEVICE applies the codec config, and any other type
    // only logs that the config was skipped.
    if (type == AudioConfigType.CODEC_AND_DEVICE || type == AudioConfigType.ONLY_CODEC) {
        codecStorage.setAudioCodecConfig(audioConfigStorage.audioCodecConfig)
        internalLogger.info(audioType, "CodecConfig is successfully applyed")
    } else {
        internalLogger.info(
            audioType,
            "CodecConfig wasn't applied, config type=$type doesn't allow it"
        )
    }

    // The Opus config is applied whatever the audio config type is.
    codecStorage.setOpusCodecConfig(opusConfigStorage.getOpusConfig())
    callStatisticsRepository.setConfig(callStatisticsConfigStorage.config)
}
