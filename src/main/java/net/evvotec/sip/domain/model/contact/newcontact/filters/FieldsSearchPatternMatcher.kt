/*
 * Matches numbers and fields against a regular expression, requiring the whole string to match
 * rather than a part.
 */
package net.evvotec.sip.domain.model.contact.newcontact.filters

import java.util.Locale
import java.util.regex.Pattern
import net.evvotec.sipdata.utils.phone.PhoneUtils

class FieldsSearchPatternMatcher(private val pattern: Pattern, ignoreCase: Boolean) :
    FieldsMatcher(ignoreCase) {
    override fun matchesNumber(otherNumber: String): Boolean {
        val number = PhoneUtils.getRawNumber(otherNumber)
        // Numbers are lowercased whatever ignoreCase says, and an empty or null raw number never
        // matches.
        return !number.isNullOrEmpty() && pattern.matcher(number.lowercase(Locale.getDefault())).matches()
    }

    override fun matchesField(field: String?): Boolean {
        val fieldLowCase = (if (ignoreCase) field?.lowercase(Locale.getDefault()) else field) ?: return false
        return pattern.matcher(fieldLowCase).matches()
    }
}
