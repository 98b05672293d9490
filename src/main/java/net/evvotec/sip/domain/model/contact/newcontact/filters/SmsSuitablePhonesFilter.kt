package net.evvotec.sip.domain.model.contact.newcontact.filters

import javax.inject.Inject
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact
import net.evvotec.sipdata.utils.phone.PhoneUtils

/**
 * Class creates or returns filters for phone number by type and phone validity.
 */
@UserScope
class SmsSuitablePhonesFilter @Inject constructor() {

    companion object {
        /**
         * Each call builds a new lambda that checks only the number.
         */
        fun mobileFilter() = { phone: MobileContact.Phone -> PhoneUtils.isNumberValid(phone.number) }

        fun personalFilter() = { phone: PersonalContact.Phone -> PhoneUtils.isNumberValid(phone.number) }
    }

    /**
     * Either flag alone turns on PBX rejection. In both branches the number must also pass
     * PhoneUtils.isNumberValid.
     */
    fun adFilter(excludePbx: Boolean, excludeUnknownType: Boolean) =
        if (excludePbx || excludeUnknownType) {
            { phone: ActiveDirectoryContact.Phone ->
                phone.type != ActiveDirectoryContact.Phone.Type.PBX &&
                        PhoneUtils.isNumberValid(phone.number)
            }
        } else {
            { phone: ActiveDirectoryContact.Phone -> PhoneUtils.isNumberValid(phone.number) }
        }
}
