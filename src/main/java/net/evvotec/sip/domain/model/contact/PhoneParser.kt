/*
 * Strips separators from a phone number and, when it is longer than the configured minimum, tries
 * to drop a leading country calling code. The number gets a plus prepended and is parsed with
 * libphonenumber against the default region from the country code repository. If the parsed
 * country code is a prefix of the cleaned digits, those digits are cut off. A parse failure or
 * mismatch falls back to the cleaned number, and null or empty cleaned input yields an empty
 * string.
 */
package net.evvotec.sip.domain.model.contact

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.repository.configuration.IConfigurationRepository
import net.evvotec.sip.domain.repository.configuration.ICountryCodeRepository
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sipdata.utils.TextUtil
import net.evvotec.sipdata.utils.phone.PhoneUtils

@UserScope
class PhoneParser(
    private val countryCodeRepository: ICountryCodeRepository,
    private val configurationRepository: IConfigurationRepository,
    private val appConfigRepository: IAppConfigRepository,
) : IPhoneParser {

    /**
     * Created on first use, so the library singleton loads only when a number is long enough to
     * parse.
     */
    private val phoneNumberUtil by lazy {
        PhoneNumberUtil.getInstance()
    }

    /**
     * One parsing attempt: the region used for numbers without a plus, and a transform applied
     * before parsing that defaults to returning its input.
     */
    class ParserRule(
        val defaultRegion: String,
        val numberTransform: (String) -> String = { it }
    )

    override fun normalizeNumber(number: String): String {
        val cleanedNumber = PhoneUtils.getNumberWithoutSeparators(number)

        if (!cleanedNumber.isNullOrEmpty()) {
            val length = cleanedNumber.length
            var minLength = configurationRepository.getMinPhoneNumberLength()
            // A stored zero counts as unset; stale app config entries are cleared before the
            // fallback applies.
            if (minLength == 0) {
                appConfigRepository.clearStaleEntries()
                // Fallback when no minimum length is configured
                minLength = 6
            }
            // Strictly greater: with the fallback of 6, a six-digit number is returned unchanged.
            if (length > minLength) {
                return listOf(
                    ParserRule(
                        defaultRegion = countryCodeRepository.getDefaultRegion(),
                        numberTransform = ::addPlusIfAbsent
                    )
                ).asSequence().map { rule ->
                    val transofrmedNumber = rule.numberTransform(cleanedNumber)
                    try {
                        val phoneNumber = phoneNumberUtil.parse(transofrmedNumber, rule.defaultRegion)
                        if (phoneNumber.hasCountryCode()) {
                            val countryCodeStr = phoneNumber.countryCode.toString()
                            // If the country code prints as "44" and the input is "44123456789", the
                            // result is "123456789".
                            if (cleanedNumber.startsWith(countryCodeStr)) {
                                cleanedNumber.substring(countryCodeStr.length)
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    } catch (e: NumberParseException) {
                        null
                    }
                }.firstOrNull { it != null } ?: cleanedNumber
            }
        }
        // Short input also ends here, and orEmpty turns a null cleaned number into an empty
        // string.
        return cleanedNumber.orEmpty()
    }

    private fun addPlusIfAbsent(phone: String): String =
        if (!phone.startsWith(TextUtil.PLUS)) TextUtil.PLUS + phone else phone

}
