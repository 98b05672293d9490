/*
 * Renders the contact card for one call history entry once the combined contact, presence and
 * feature-flag tuple arrives. It hides the loading state and shows the title, presence, number and
 * subtitle through presenter helpers. It then builds a single item list in a fixed order:
 * presence-note items, one call-log row per record, and then either contact items when a contact
 * is known or call-log action items when it is not. Item callbacks are lambdas that route back
 * into the presenter. As side effects it writes loadingShown, contactUri and the shared helper's
 * highlightQuery.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import net.evvotec.sip.domain.extensions.ContactExtensions
import net.evvotec.sip.domain.model.callhistory.CallEntry
import net.evvotec.sip.domain.model.callhistory.CallLogRecord
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact
import net.evvotec.sip.ui.adapters.contactcard.ContactDataAdapter
import net.evvotec.sip.ui.mvp.views.IContactCardView
import net.evvotec.sipdata.utils.phone.PhoneUtils
import net.evvotec.sipdata.utils.time.TimeUtils

internal class CallHistoryRenderer(private val contactCardFragmentPresenter: ContactCardFragmentPresenter, private val callUri: CallEntry) : (ContactCardFragmentPresenter.ContactDataCallBlockingEnabledTuple) -> Unit {
    override fun invoke(it: ContactCardFragmentPresenter.ContactDataCallBlockingEnabledTuple) {
        val state = it.state
        val enabled = it.enabled
        val callBlockingEnabled = it.callBlockingEnabled
        val reportSpamEnabled = it.reportSpamEnabled
        contactCardFragmentPresenter.loadingShown = true
        val contact = it.contact
        if (contact != null) {
            // Only a known contact updates contactUri and the contact actions; the first flag is
            // true when the contact has at least one phone number.
            contactCardFragmentPresenter.contactUri = contact.getLookUpUri()
            (contactCardFragmentPresenter.viewState as IContactCardView).updateContactActions(ContactExtensions.getPhoneNumbers(contact).isNotEmpty(), true)
        }
        (contactCardFragmentPresenter.viewState as IContactCardView).showLoading(false)
        // The title, presence, number and subtitle helpers run even when contact is null, so each
        // one receives a nullable contact.
        contactCardFragmentPresenter.showCallerTitle(callUri, contact)
        val presence = it.presence
        contactCardFragmentPresenter.showPresenceStatus(contact, presence)
        contactCardFragmentPresenter.showContactNumber(contact)
        contactCardFragmentPresenter.showContactSubtitle(contact)

        val mutableListOf: MutableList<ContactDataAdapter.Item> = ArrayList()
        if (presence != null) {
            // Presence-note items come first in the final list, ahead of every call row.
            mutableListOf.addAll(contactCardFragmentPresenter.getAdapterItemsByPresenceNote(presence))
        }
        val contactDataItemHelper = contactCardFragmentPresenter.contactDataItemHelper

        val list = ArrayList<ContactDataAdapter.Item>()
		// first() throws NoSuchElementException on an empty records list, so the entry must carry
		// at least one record.
		val first = callUri.records.first()
		val s: String? = PhoneUtils.normalizeNumber(first.phoneNumber)
        // The highlight uses the normalized number when normalizeNumber returns non-null;
        // otherwise it uses the raw stored number.
        contactDataItemHelper.highlightQuery = s ?: first.phoneNumber
        // This is seeded with the first record's day label, but list is still empty on the first
        // pass, so the first record never takes the same-day branch.
        var lastTitle = TimeUtils.formatRelativeDay(contactDataItemHelper.context, callUri.records[0].date)

        // Records of the same day are grouped; consecutive records answered by the same party hide the repeated title
        var previous: CallLogRecord? = null
        // Trace: records A (today, hgAnsweredBy null), B (today, "x", callType 2) and C
        // (yesterday, "x") produce the rows (A,false,false), (B,true,true) and (C,false,false).
        for (entry in callUri.records) {
            val formatRelativeDay = TimeUtils.formatRelativeDay(contactDataItemHelper.context, entry.date)

			// The second CallLogRow flag is true only when a row already exists and this record's
			// day label equals the previous record's label.
			if (list.isNotEmpty() && formatRelativeDay == lastTitle) {
                if (previous != null && previous.hgAnsweredBy == entry.hgAnsweredBy) {
                    list.add(ContactDataAdapter.Item.CallLogRow(entry, true, false))
                }
                else {
                    // The third flag is set only when the answering party differs from the
                    // previous record's, callType is 2 and hgAnsweredBy is non-empty.
                    val firstOutgoing = entry.callType == 2 && !entry.hgAnsweredBy.isNullOrEmpty()
					list.add(ContactDataAdapter.Item.CallLogRow(entry, true, firstOutgoing))
                }
            }
            else if (previous != null && previous.hgAnsweredBy == entry.hgAnsweredBy) {
                list.add(ContactDataAdapter.Item.CallLogRow(entry, false, false))
            }
            else {
                val firstOutgoing = entry.callType == 2 && !entry.hgAnsweredBy.isNullOrEmpty()
                list.add(ContactDataAdapter.Item.CallLogRow(entry, false, firstOutgoing))
            }

            // Both trackers advance on every pass, so each record is compared with the one just
            // before it, not with the first row of its day.
            lastTitle = formatRelativeDay
            previous = entry
        }
        // Call rows follow the presence notes in display order.
        mutableListOf.addAll(list)
        if (contact != null) {
            // This picks the first record with a valid number, but only for personal or mobile
            // contacts; for any other contact type the result is null.
            val candidatePhoneResult: CallLogRecord? = callUri.records.firstOrNull { record ->
                PhoneUtils.isValidPhoneNumber(record.phoneNumber)
                        && (contact is PersonalContact || contact is MobileContact)
            }
			val combinedPhoneNumber = candidatePhoneResult?.phoneNumber
            // Screening is offered only when call blocking is enabled and a number was found; the
            // blocking callback receives that number, or null when none was found.
            val isScreenContactEnabled = callBlockingEnabled && combinedPhoneNumber != null
            mutableListOf.addAll(
                    contactDataItemHelper.buildContactItems(
                            contact,
                            state,
                            contactCardFragmentPresenter.viewMode,
                            isScreenContactEnabled,
                            enabled,
                            { item -> contactCardFragmentPresenter.onSimpleItemClicked(item) },
                            { no, number -> contactCardFragmentPresenter.phoneClickHandler(no, null, number) },
                            { editedContact -> contactCardFragmentPresenter.startEditingContactCard(editedContact) },
                            { deletedContact -> contactCardFragmentPresenter.deleteContact(deletedContact) },
                            { no, property, value -> contactCardFragmentPresenter.onPropertySelected(no, property, value) },
                            { checked -> contactCardFragmentPresenter.onCallBlockingClicked(combinedPhoneNumber, checked) }))
        }
        else {
            // With no contact, call-log action items are built instead, and both feature flags are
            // passed; here the blocking callback gets its number from the helper.
            mutableListOf.addAll(contactDataItemHelper.buildCallLogItems(callUri,
					callBlockingEnabled, reportSpamEnabled, enabled,
                    { record -> contactCardFragmentPresenter.deleteCallLogEntry(record) },
                    { record -> contactCardFragmentPresenter.reportSpam(record) },
                    { no, number -> contactCardFragmentPresenter.phoneClickHandler(no, null, number) },
                    { no, checked -> contactCardFragmentPresenter.onCallBlockingClicked(no, checked) }))
        }
        (contactCardFragmentPresenter.viewState as IContactCardView).showItems(mutableListOf)
        (contactCardFragmentPresenter.viewState as IContactCardView).setEditable(contactCardFragmentPresenter.viewMode == IContactCardView.ViewMode.MY_PROFILE)
        // Call options are shown last, with the same possibly null contact.
        contactCardFragmentPresenter.showCallOptions(callUri, contact)
    }
}
