package net.evvotec.sip.domain.model.contact.newcontact.filters

import net.evvotec.sipdata.utils.TextUtil
import net.evvotec.sipdata.utils.phone.PhoneUtils

class FieldsSearchStringMatcher(private val searchString: String, ignoreCase: Boolean) :
    FieldsMatcher(ignoreCase) {
    override fun matchesNumber(otherNumber: String): Boolean {
        val number = PhoneUtils.getRawNumber(otherNumber)

        // extract raw numbers from searchString only if given string has at least two characters,
        // starts with digit/plus and remaining characters are digits
        val searchRawNumber =
            if ((searchString.length > 1 && (searchString[0] == '+' || searchString[0].isDigit())) &&
                (searchString.length < 2 || searchString.substring(1).chars()
                    .allMatch { Character.isDigit(it) })
            ) {
                // Only a query of two or more characters, with a leading plus or digit and only
                // digits after it, is reduced to a raw number. For example, "+123" is reduced,
                // while "12 3" and "5" are only trimmed.
                PhoneUtils.getRawNumber(searchString)
            } else {
                // Strips leading and trailing spaces and control characters.
                searchString.trim { it <= ' ' }
            }

        return TextUtil.contains(number, searchRawNumber)
    }

    override fun matchesField(field: String?): Boolean {
        // A null field never matches; an empty search string matches every non-null field.
        return field?.contains(searchString, ignoreCase) ?: false
    }
}
