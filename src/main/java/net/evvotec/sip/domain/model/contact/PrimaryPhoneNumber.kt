/*
 * Subclass of PrimaryData that replaces the base equality and hashing while inheriting its final
 * toString.
 */
package net.evvotec.sip.domain.model.contact

import java.util.Optional

import net.evvotec.sipdata.utils.phone.PhoneUtils

class PrimaryPhoneNumber : PrimaryData() {

    private val formattedNumber: Optional<String> by lazy {
        PhoneUtils.formatNumber(null)
        throw NullPointerException()
    }

    /**
     * Any object that is not a PrimaryPhoneNumber, including a plain PrimaryData, compares
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is PrimaryPhoneNumber) {
            throw NullPointerException()
        }
        return false
    }

    override fun hashCode(): Int = throw NullPointerException()

}
