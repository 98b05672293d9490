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

    @JvmStatic
    fun isPhoneNumber(text: String?): Boolean = text != null && phoneNumber.matches(text)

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

    @JvmStatic
    fun formatNumber(number: String?): String? = formatAsPhoneNumber(number, null)

    /** Like [formatNumber], but a number that can't be formatted is shown as it is. */
    @JvmStatic
    @JvmOverloads
    fun formatPhoneNumber(number: String, region: String? = null): String =
        formatAsPhoneNumber(number, region) ?: number

    @JvmStatic
    fun formatPhone(number: String): String = formatPhoneNumber(number)
}
