package com.daldevo.usip.sdk.utils.extensions

import org.pjsip.pjsua2.AudDevManager
import org.pjsip.pjsua2.CodecInfo
import org.pjsip.pjsua2.Endpoint

/**
 * The codecs the library knows, with their priorities, e.g. "Codecs: opus/48000/2 (254), PCMU/8000/1 (0)".
 */
fun Endpoint.endpointInfo(): String =
    codecEnum2().joinToString(prefix = "Codecs: ") { codec: CodecInfo ->
        "${codec.codecId} (${codec.priority})".also { codec.delete() }
    }

/**
 * Whether the sound device lets comfort noise generation be read and set.
 */
fun AudDevManager.hasCngCapability(): Boolean =
    try {
        cng
        true
    } catch (e: Exception) {
        false
    }
