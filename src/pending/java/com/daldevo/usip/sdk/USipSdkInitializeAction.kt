package com.daldevo.usip.sdk

import com.daldevo.usip.sdk.domain.audio.AudioConfigType
import com.daldevo.usip.sdk.domain.model.HandleIpChangeType
import com.daldevo.usip.sdk.domain.transport.UTransportType
import com.daldevo.usip.sdk.utils.log.ULogType

internal suspend fun USipSdk.initializeAction(
    host: String,
    transportType: UTransportType,
    userName: String,
    password: String?,
    realm: String?,
    proxy: String?,
    turnServer: String?,
    stunServer: String?,
    flags: Int
) {
    // The logger is set first so that the log lines from every later step go through it.
    sipLogger.setLogger(logger)
    val sdkType = ULogType.Sdk
    sipLogger.log(sdkType, "Start library initialization process")
    sipLogger.log(sdkType, "Set external logger")

    // The host is stored before the endpoint starts.
    sipConfigStorage.setHost(host)
    endpointManager.start(
        transport = transportType,
        login = userName,
        password = password,
        level = logLevel,
        host = host,
        realm = realm,
        proxy = proxy,
        turnAddress = turnServer,
        stunAddress = stunServer,
    )
    // Network changes are observed only when the SDK itself is configured to handle IP changes.
    if (sipConfigStorage.getHandleIpChangeType() == HandleIpChangeType.BY_U_SIP_SDK) {
        networkConnectionHandler.register(observer = ipChangeHandler)
    }

    // Codecs are initialized before any codec or Opus config is applied to them.
    codecStorage.init()

    val type = audioConfigStorage.getConfigType()
    val audioType = ULogType.SdkFeature.AudioSettings
    // The codec config is applied only for CODEC_AND_DEVICE or ONLY_CODEC, and other types only
    // log.
    if (type == AudioConfigType.CODEC_AND_DEVICE || type == AudioConfigType.ONLY_CODEC) {
        codecStorage.apply(audioConfigStorage.getCodecConfig())
        sipLogger.log(audioType, "CodecConfig is successfully applyed")
    } else {
        sipLogger.log(
            audioType,
            "CodecConfig wasn't applied, config type=$type doesn't allow it"
        )
    }

    codecStorage.setOpusConfig(opusConfigStorage.getConfig())
    // flags is passed on as the account id.
    callRepository.init(accountId = flags)
    callStatisticsRepository.setConfig(callStatisticsConfigStorage.getConfig())
}
