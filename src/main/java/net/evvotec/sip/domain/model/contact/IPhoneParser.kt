/*
 * Contract for turning a raw phone number string into normalized form.
 */
package net.evvotec.sip.domain.model.contact

interface IPhoneParser {
    fun normalizeNumber(number: String): String
}
