/*
 * Builds the choosable numbers for a contact from the phones that the presenter's SMS-suitability
 * filter lets through. Each number is paired with a label from the label helper for that contact
 * kind and the presenter's context. Directory contacts read their phones from details, mobile and
 * personal contacts use their own phone lists, and conference bridges always yield an empty list.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import net.evvotec.sip.domain.extensions.hasBlankDetail
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact
import net.evvotec.sip.ui.adapters.contactcard.getActiveDirectoryPhoneLabel
import net.evvotec.sip.ui.adapters.contactcard.getMobilePhoneLabel
import net.evvotec.sip.ui.adapters.contactcard.getPersonalPhoneLabel
import net.evvotec.sip.ui.mvp.model.phone.ChoosablePhoneNumber

class SimpleItemPhonesLambda(private val presenter: ContactCardFragmentPresenter) : (Contact) -> List<ChoosablePhoneNumber> {
    override fun invoke(contact: Contact): List<ChoosablePhoneNumber> =
        when (contact) {
            is ActiveDirectoryContact -> {
                // A null details object or a null phone list both give an empty result instead of
                // an error.
                val phones = contact.details?.phones
                if (phones == null) {
                    emptyList()
                } else {
                    // The directory filter is built on each call from two flags: whether the
                    // contact has a blank detail and whether it has an SMS account. The same
                    // phones can therefore pass or fail depending on the contact.
                    phones
                        .filter(presenter.smsSuitablePhonesFilter.adFilter(hasBlankDetail(contact), contact.smsAccount != null))
                        .map {
                            ChoosablePhoneNumber(
                                it.number,
                                getActiveDirectoryPhoneLabel(it.type, presenter.context)
                            )
                        }
                }
            }
            is ConferenceBridgeContact -> emptyList()
            is MobileContact -> {
                // Mobile and personal phones are read with no null check, and each kind uses its
                // own filter and label helper.
                contact.phones
                    .filter(presenter.smsSuitablePhonesFilter.mobileFilter())
                    .map { ChoosablePhoneNumber(it.number, getMobilePhoneLabel(it.type, presenter.context)) }
            }
            is PersonalContact -> {
                contact.phones
                    .filter(presenter.smsSuitablePhonesFilter.personalFilter())
                    .map { ChoosablePhoneNumber(it.number, getPersonalPhoneLabel(it.type, presenter.context)) }
            }
        }
}
