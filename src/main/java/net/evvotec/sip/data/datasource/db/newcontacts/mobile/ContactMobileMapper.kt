/*
 * Turns the phone book snapshot in IAndroidPhoneBookStorage.ContactData, a set of per-contact maps
 * keyed by contact id, into MobileContact domain objects. contactsAndroidToDomain walks the ids of
 * contactsByName and gathers every other map's entry for each id, while createPhones and
 * createEmails build the contact's phone and email arrays. Phones are normalized through the
 * injected IPhoneParser and tagged with a type taken from the Android phone type code. A contact
 * whose build throws IllegalArgumentException is logged and left out, so one bad entry does not
 * drop the rest.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.mobile

import android.provider.ContactsContract
import javax.inject.Inject
import net.evvotec.sip.data.datasource.storages.contact.IAndroidPhoneBookStorage
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.domain.model.contact.newcontact.ContactUri
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact
import net.evvotec.sip.utils.extensions.getPhoneOrEmpty
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.createLogger

@UserScope
class ContactMobileMapper @Inject constructor(
    private val phoneParser: IPhoneParser
) {

    private val logger by createLogger(
        AppSoftwareLevel.DataSource.Database, AppFeature.User.Contacts.Mobile.Data
    )

    /**
     * Each phone keeps its raw value, getPhoneOrEmpty of that value and the parser's normalized
     * form; isPrimaryPredicate decides, phone by phone, whether it is primary.
     */
    private fun createPhones(
        contactId: String,
        phones: Collection<IAndroidPhoneBookStorage.ContactData.DataWithType>,
        isPrimaryPredicate: (IAndroidPhoneBookStorage.ContactData.DataWithType) -> Boolean
    ) = phones.map {
        MobileContact.Phone(
            contactId, it.value, it.value.getPhoneOrEmpty(),
            phoneParser.normalizeNumber(it.value), isPrimaryPredicate(it),
            when (it.type?.toIntOrNull()) {
                ContactsContract.CommonDataKinds.Phone.TYPE_HOME -> MobileContact.Phone.Type.HOME
                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE -> MobileContact.Phone.Type.MOBILE
                ContactsContract.CommonDataKinds.Phone.TYPE_WORK -> MobileContact.Phone.Type.WORK
                ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME -> MobileContact.Phone.Type.HOME_FAX
                ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK -> MobileContact.Phone.Type.WORK_FAX
                ContactsContract.CommonDataKinds.Phone.TYPE_PAGER -> MobileContact.Phone.Type.PAGER
                ContactsContract.CommonDataKinds.Phone.TYPE_MAIN -> MobileContact.Phone.Type.MAIN
                else -> MobileContact.Phone.Type.OTHER
            }
        )
    }.toTypedArray()

    /**
     * Only ids that are keys of contactsByName are visited, so an id found only in other maps
     * yields no contact; results are collected into a new ArrayList in key order.
     */
    fun contactsAndroidToDomain(contactData: IAndroidPhoneBookStorage.ContactData) = contactData.contactsByName.keys.toList().mapNotNullTo(ArrayList<MobileContact>()) { contactId ->
        try {
            with(contactData) {
                MobileContact(
                    name = contactsByName[contactId] ?: return@with null,
                    firstName = contactsByFirstName[contactId] ?: "",
                    lastName = contactsByLastName[contactId] ?: "",
                    uri = ContactUri.mobileUri.buildUpon()
                        .appendPath("phone_book")
                        .appendPath(contactId.toString())
                        .build(),
                    isFavorite = contactId in contactIds,
                    storageId = contactId.toString(),
                    notNullPhones = createPhones(
                        contactId.toString(),
                        contactsByNumber[contactId] ?: emptyList()
                    ) { contactsByNote[contactId]?.contains(it) == true },
                    notNullEmails = createEmails(
                        contactId.toString(), contactsByAddress[contactId] ?: emptyList()
                    ),
                    notificationsToneName = contactsById[contactId]?.firstOrNull(),
                    dataStorageMobileContactRowId = contactsByCompany[contactId]?.firstOrNull(),
                    groupId = contactsByGroup[contactId]?.firstOrNull(),
                    tagId = contactsByTag[contactId]?.firstOrNull()
                )
            }
        } catch (error: IllegalArgumentException) {
            // Returning null skips only this contact; the remaining ids are still mapped.
            logger.warningWithMessage(error, "Cannot create MobileContact", null)
            null
        }
    }

    companion object {
        private fun createEmails(
            contactId: String,
            emails: Collection<IAndroidPhoneBookStorage.ContactData.DataWithType>
        ) = emails.map {
            MobileContact.Email(contactId, it.value)
        }.toTypedArray()
    }
}
