/*
 * Lists the SIP codecs; the element type is left untyped.
 */
package net.evvotec.sip.domain.repository.sip

interface SipCodecRepository {
    fun getCodecs(): List<*>
}
