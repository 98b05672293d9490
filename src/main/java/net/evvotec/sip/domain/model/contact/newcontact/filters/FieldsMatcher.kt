/*
 * Base for matchers that test one number or one nullable text field, with list helpers built on
 * those checks; ignoreCase is left for subclasses to apply.
 */
package net.evvotec.sip.domain.model.contact.newcontact.filters

abstract class FieldsMatcher(protected val ignoreCase: Boolean) {

    /**
     * Stops at the first hit; an empty list gives false.
     */
    fun matchesAnyNumber(otherNumbers: List<String>): Boolean {
        otherNumbers.forEach {
            val matches = matchesNumber(it)
            if (matches) {
                return true
            }
        }
        return false
    }

    fun matchesAnyField(fields: List<String?>): Boolean {
        fields.forEach{
            val matches = matchesField(it)
            if (matches) {
                return true
            }
        }
        return false
    }

    abstract fun matchesNumber(otherNumber: String): Boolean

    abstract fun matchesField(field: String?): Boolean
}
