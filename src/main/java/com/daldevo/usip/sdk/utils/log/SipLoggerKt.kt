/*
 * Adds a SipLogger helper that writes one debug line, under the Codecs log type, with a codec's
 * vad, cng, plc and penh settings.
 */
package com.daldevo.usip.sdk.utils.log

import org.pjsip.pjsua2.CodecParam

/**
 * Logs the settings of one codec's parameters.
 */
fun SipLogger.logCodecParam(codecParam: CodecParam, codecName: String) {
    val setting = codecParam.setting
    debug(
        ULogType.SdkFeature.Codecs,
        "Codec $codecName params: vad=${setting.vad}, cng=${setting.cng}, plc=${setting.plc}, penh=${setting.penh}"
    )
}
