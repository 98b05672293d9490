package net.evvotec.sip.domain.model.sip

import com.daldevo.usip.sdk.domain.model.UCodecType

/** The SDK's codecs for the RTP payload types of a configured codec order; unknown ones are left out. */
class SipCodecMapper {
    fun map(codes: List<Int>): List<UCodecType> =
        codes.mapNotNull { code -> UCodecType.values().firstOrNull { it.value == code } }
}
