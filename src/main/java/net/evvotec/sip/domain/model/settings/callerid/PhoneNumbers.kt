/*
 * Wraps a list of CallerId records as one immutable-reference value.
 */
package net.evvotec.sip.domain.model.settings.callerid

data class PhoneNumbers(val records: List<CallerId>)
