package com.daldevo.usip.sdk.domain.model

/**
 * IP change handling used by default, leaving it to the pjsip library.
 */
val defaultIpChangeType = HandleIpChangeType.BY_PJSIP_SDK
