/*
 * Supplies the two forms of phone number that a contact search matches against: one from
 * getPhoneOrEmpty and one normalized by the injected IPhoneParser. ByJidAsNumber derives both from
 * a JID's local part. ByNumberOrExtension derives both from a typed number or extension and can
 * optionally append a DTMF code.
 */
package net.evvotec.sip.domain.model.contact.newcontact.filters

import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.utils.extensions.getPhoneOrEmpty
import net.evvotec.sip.utils.extensions.maskPhoneNumber
import net.evvotec.sip.utils.messaging.JidUtils

abstract class PhoneSearchParams(protected val phoneParser: IPhoneParser) {
    abstract val searchNumber: String
    abstract val searchNumberWithoutCountryCode: String

    class ByJidAsNumber(
        private val jid: String,
        phoneParser: IPhoneParser
    ) : PhoneSearchParams(phoneParser) {

        /**
         * This is lazy, so the JID is parsed once, on the first read of searchNumber, and the
         * result is reused after that.
         */
        private val normalizedNumber = lazy {
            JidUtils.safeGetLocalPart(jid).getPhoneOrEmpty()
        }

        private val normalizedNumberWithoutCountryCode = lazy {
            // orEmpty turns a missing local part into an empty string before normalization.
            phoneParser.normalizeNumber(JidUtils.safeGetLocalPart(jid).orEmpty())
        }

        override val searchNumber: String
            get() = normalizedNumber.value
        override val searchNumberWithoutCountryCode: String
            get() = normalizedNumberWithoutCountryCode.value

        override fun toString(): String = "ByJidAsNumber(jid=$jid)"
    }

    class ByNumberOrExtension(
        private val number: String,
        phoneParser: IPhoneParser,
        private val dtmfCode: String? = null,
        var concatDtmf: Boolean = true
    ) : PhoneSearchParams(phoneParser) {
        /**
         * Unlike ByJidAsNumber, this is recomputed on every read, so a change to concatDtmf takes
         * effect on the next access.
         */
        override val searchNumber
            get() = number.getPhoneOrEmpty().addDtmfCode()

        override val searchNumberWithoutCountryCode: String
            get() = phoneParser.normalizeNumber(number).addDtmfCode()

        /**
         * With concatDtmf on, the result comes from maskPhoneNumber applied to this number with
         * the DTMF code, which may be null. With it off, the number is returned unchanged.
         */
        private fun String.addDtmfCode(): String =
            if (concatDtmf) maskPhoneNumber(dtmfCode) else this

        override fun toString(): String =
            "ByNumberOrExtension(number=$number, dtmfCode=$dtmfCode, concatDtmf=$concatDtmf)"
    }
}
