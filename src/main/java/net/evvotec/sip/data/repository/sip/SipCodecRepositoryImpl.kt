package net.evvotec.sip.data.repository.sip

import com.daldevo.usip.sdk.domain.model.UCodecType
import net.evvotec.sip.domain.repository.sip.SipCodecRepository

/** The codecs a call offers when the configuration names none: every SDK codec, Opus first. */
class SipCodecRepositoryImpl : SipCodecRepository {
    override fun getCodecs(): List<UCodecType> = UCodecType.values().toList()
}
