/*
 * Pairs a jid with a photo URI that may be null.
 */
package net.evvotec.sip.domain.model.contact

data class ProfileData(val jid: String, val photoUri: String?)
