package net.evvotec.sipdata.utils.phone

import android.telephony.PhoneNumberUtils
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat
import com.google.i18n.phonenumbers.Phonenumber
import java.util.Locale

/**
 * Phone number checks, normalization and display formatting. A number without a country code is
 * read in the region of the default locale (US when it has none).
 */
object PhoneUtils {

    private val util: PhoneNumberUtil by lazy { PhoneNumberUtil.getInstance() }

    private val separators = Regex("[\\s().\\-/]")

    /** Digits, an optional leading plus and separators, with at least one digit. */
    private val phoneNumber = Regex("^\\+?[\\d\\s().\\-/]*\\d[\\d\\s().\\-/]*$")

    private fun defaultRegion(): String = Locale.getDefault().country.ifEmpty { "US" }

    private fun parse(number: String?, region: String?): Phonenumber.PhoneNumber? {
        if (number.isNullOrBlank()) return null
        return try {
            util.parse(number, region?.ifEmpty { null } ?: defaultRegion())
        } catch (e: NumberParseException) {
            null
        }
    }

    /** "(555) 010-0100" gives "5550100100"; dial characters such as * # , stay. */
    @JvmStatic
    fun getNumberWithoutSeparators(number: String): String = number.replace(separators, "")

    /** The same digits once separators are dropped, e.g. "9-1-1" and "911". */
    @JvmStatic
    fun areNumbersEqual(first: String?, second: String?): Boolean =
        first != null && second != null && getNumberWithoutSeparators(first) == getNumberWithoutSeparators(second)

    @JvmStatic
    fun isPhoneNumber(text: String?): Boolean = text != null && phoneNumber.matches(text)

    /** Whether a call can be placed to the text: it is a phone number. */
    @JvmStatic
    fun isCallablePhone(text: String?): Boolean = isPhoneNumber(text)

    /** The text when it is a phone number (as a user's JID local part can be), else null. */
    @JvmStatic
    fun getUserPhoneNumber(text: String?): String? = text?.takeIf { isPhoneNumber(it) }

    /**
     * Keeps the digits and a leading plus (keypad letters become digits); null when nothing is
     * left.
     */
    @JvmStatic
    fun normalizeNumber(number: String?): String? =
        number?.let { PhoneNumberUtils.normalizeNumber(it) }?.takeIf { it.isNotEmpty() }

    /** The E.164 form of a number read in the given region, else the plain normalized number. */
    @JvmStatic
    fun normalizeNumber(number: String?, region: String?): String? =
        parse(number, region)?.takeIf { util.isValidNumber(it) }?.let { util.format(it, PhoneNumberFormat.E164) }
            ?: normalizeNumber(number)

    @JvmStatic
    fun normalize(number: String?): String? = normalizeNumber(number)

    @JvmStatic
    fun normalizePhoneNumber(number: String?): String? = normalizeNumber(number)

    @JvmStatic
    fun getRawNumber(number: String?): String? = normalizeNumber(number)

    /** The number with its country code (E.164), or the number itself when it can't be read. */
    @JvmStatic
    fun getNormalizedCountryCodePhoneNumber(number: String): String = normalizeNumber(number, null) ?: number

    @JvmStatic
    fun getInternationalNumber(number: String, region: String?): String =
        parse(number, region)?.takeIf { util.isValidNumber(it) }?.let { util.format(it, PhoneNumberFormat.E164) }
            ?: number

    @JvmStatic
    fun isValidPhoneNumber(number: String?): Boolean = parse(number, null)?.let { util.isValidNumber(it) } ?: false

    @JvmStatic
    fun isValid(number: String?): Boolean = isValidPhoneNumber(number)

    @JvmStatic
    fun isNumberValid(number: String?): Boolean = isValidPhoneNumber(number)

    @JvmStatic
    fun isValidNumber(number: String?): Boolean = isValidPhoneNumber(number)

    /**
     * A valid number for display: national form in its own region, international form otherwise;
     * null when it isn't a valid number.
     */
    @JvmStatic
    fun formatAsPhoneNumber(number: String?, region: String?): String? {
        val parsed = parse(number, region)?.takeIf { util.isValidNumber(it) } ?: return null
        val home = region?.ifEmpty { null } ?: defaultRegion()
        val format = if (util.getRegionCodeForNumber(parsed) == home.uppercase(Locale.ROOT)) {
            PhoneNumberFormat.NATIONAL
        } else {
            PhoneNumberFormat.INTERNATIONAL
        }
        return util.format(parsed, format)
    }

    /** The number for display as [formatAsPhoneNumber] gives it; one that can't be formatted (an extension) as it is. */
    @JvmStatic
    fun formatNumber(number: String?): String? = formatAsPhoneNumber(number, null) ?: number

    /** Like [formatNumber], with the number read in the given region. */
    @JvmStatic
    @JvmOverloads
    fun formatPhoneNumber(number: String, region: String? = null): String =
        formatAsPhoneNumber(number, region) ?: number

    @JvmStatic
    fun formatPhone(number: String): String = formatPhoneNumber(number)

    @JvmStatic
    fun toDigitsOnly(number: String?): String = number.orEmpty().filter { it in '0'..'9' }

    /**
     * The national (trunk) prefix a number is written with in the default region, e.g. "0" of
     * "020 7031 3000" in GB; null when it has none or has a country code.
     */
    @JvmStatic
    fun extractNationalPrefix(number: String?): String? {
        if (number.isNullOrBlank()) return null
        val parsed = try {
            util.parseAndKeepRawInput(number, defaultRegion())
        } catch (e: NumberParseException) {
            return null
        }
        if (parsed.countryCodeSource != Phonenumber.PhoneNumber.CountryCodeSource.FROM_DEFAULT_COUNTRY) return null
        val digits = toDigitsOnly(number)
        val nationalNumber = util.getNationalSignificantNumber(parsed)
        val index = digits.indexOf(nationalNumber)
        return if (index > 0) digits.substring(0, index) else null
    }

    private val pauseOrWait = charArrayOf(PhoneNumberUtils.PAUSE, PhoneNumberUtils.WAIT)

    /** The digits dialled after the call is up: what follows the pauses/waits, e.g. "123#" of "5550100,,123#". */
    @JvmStatic
    fun extractDialPart(number: String): String? {
        val index = number.indexOfAny(pauseOrWait)
        return if (index < 0) null else number.substring(index).trimStart(*pauseOrWait).ifEmpty { null }
    }

    /** The number without its pauses/waits and what follows them. */
    @JvmStatic
    fun removeDialPart(number: String): String = number.substringBefore(PhoneNumberUtils.PAUSE).substringBefore(PhoneNumberUtils.WAIT)

    /** Typed text as a number to dial: keypad letters become digits, separators go. */
    @JvmStatic
    fun toDialableNumber(text: String): String =
        PhoneNumberUtils.stripSeparators(PhoneNumberUtils.convertKeypadLettersToDigits(text))

    /** The tones sent once a bridge answers: its code, then the PIN (if any) after a pause. */
    @JvmStatic
    fun formatBridgeDisplayNumber(conferenceCode: String, conferencePin: String?): String =
        listOfNotNull(conferenceCode, conferencePin?.takeIf { it.isNotBlank() }).joinToString(PhoneNumberUtils.PAUSE.toString())

    /** The SIP address of [number] in [domain], as a call's address: e.g. "100" in "pbx.example" gives "sip:100@pbx.example". */
    @JvmStatic
    fun makeCallUri(number: String?, domain: String): String = number?.let { "sip:$it@$domain" } ?: "sip:$domain"
}
