package com.daldevo.usip.sdk.domain.model

/**
 * IP change handling used by default, leaving it to the pjsip library.
 */
val defaultIpChangeType = HandleIpChangeType.BY_PJSIP_SDK

/**
 * Who reacts to a change of the device's IP address: pjsip itself, or the SDK through the
 * application's network handler.
 */
enum class HandleIpChangeType {
    BY_PJSIP_SDK,
    BY_U_SIP_SDK,
}
