/*
 * Applies a set of phone-book changes to the Android contacts provider, one raw contact at a time,
 * according to each contact's sync state. Contacts marked for deletion are deleted. Existing ones
 * are undeleted and have their data rows inserted, updated or deleted one by one, and new ones are
 * inserted with all their data. All operations go through one BatchOperation that is checked for
 * commit after each contact and executed once at the end.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.mobile

import android.provider.ContactsContract

import io.reactivex.functions.Action

import net.evvotec.sip.data.model.contact.mobile.RawContact
import net.evvotec.sip.data.model.contact.mobile.State
import net.evvotec.sip.domain.model.account.AccountInfo
import net.evvotec.sipdata.db.platform.BatchOperation

class RawContactChangesAction(
    private val groupId: Long,
    private val rawContacts: List<RawContact>,
    private val helper: MobileContactsSyncHelper,
    private val accountInfo: AccountInfo,
    private val isSync: Boolean
) : Action {
    override fun run() {
        val w = helper.writer
        val logger = w.logger
        // isSync is inverted into isUser, which every writer call and operation builder below
        // receives.
        val isUser = !isSync
        logger.value.trace("[updatedRawContacts.size:${rawContacts.size}, groupId:$groupId, isSync:$isUser]", null)
        val mobileBatchOperation = BatchOperation(w.contentResolver, "com.android.contacts")
        for (rawContact in rawContacts) {
            when (rawContact.state) {
                State.NEED_DELETE -> w.deleteRawContact(mobileBatchOperation, isUser, rawContact.rawContactId)
                // UNKNOWN is handled like an existing contact. Its row is matched by _id and
                // DELETED is set back to 0 before its data rows are processed.
                State.STAY, State.SKIPPED, State.NEED_UPDATE, State.UNKNOWN -> {
                    var opBuilder = AndroidPhoneBookWriter.newUpdateOperation(isUser, ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.DELETED, "0")
                        .withSelection("_id=?", arrayOf(rawContact.rawContactId.toString()))
                    mobileBatchOperation.add(opBuilder.build())
                    for (rawContactData in rawContact.dataList) {
                        when (rawContactData.state) {
                            // A new data row is tied to the existing raw contact by passing its
                            // rawContactId as profileId.
                            State.NEED_INSERT -> w.insertContactData(mobileBatchOperation, isUser, rawContactData, profileId = rawContact.rawContactId)
                            State.NEED_UPDATE -> {
                                opBuilder = AndroidPhoneBookWriter.newUpdateOperation(isUser, ContactsContract.Data.CONTENT_URI)
                                    .withSelection("_id=?", arrayOf(rawContactData.rawDataId.toString()))
                                // Each listed mime type writes primaryData to its main column.
                                // Organization also reads additionalData at 1 and 2, and
                                // StructuredName at 3 and 4, so those lists must be long enough
                                // for the indices used.
                                when (rawContactData.mimeType) {
                                    ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE -> opBuilder.
                                        withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, rawContactData.primaryData).
                                        withValue(ContactsContract.CommonDataKinds.Organization.TITLE, rawContactData.additionalData[1]).
                                        withValue(ContactsContract.CommonDataKinds.Organization.DEPARTMENT, rawContactData.additionalData[2])
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE -> opBuilder.
                                        withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, rawContactData.primaryData).
                                        withValue(ContactsContract.CommonDataKinds.Phone.TYPE, rawContactData.typeData)
                                    ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE -> opBuilder.
                                        withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, rawContactData.primaryData).
                                        withValue(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME, rawContactData.additionalData[3]).
                                        withValue(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME, rawContactData.additionalData[4])
                                    ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE -> opBuilder.
                                        withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, rawContactData.primaryData).
                                        withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, rawContactData.typeData)
                                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE -> opBuilder.
                                        withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, rawContactData.primaryData).
                                        withValue(ContactsContract.CommonDataKinds.Email.TYPE, rawContactData.typeData)
                                }
                                mobileBatchOperation.add(opBuilder.build())
                            }
                            State.NEED_DELETE -> {
                                // Data rows are deleted by their own rawDataId, which leaves the
                                // raw contact in place.
                                opBuilder = AndroidPhoneBookWriter.newDeleteOperation(isUser, ContactsContract.Data.CONTENT_URI)
                                    .withSelection("_id=?", arrayOf(rawContactData.rawDataId.toString()))
                                mobileBatchOperation.add(opBuilder.build())
                            }
                            else -> {}
                        }
                    }
                }
                State.NEED_INSERT -> {
                    // A new contact is inserted only if it carries a new StructuredName or
                    // Organization row with non-blank primaryData. Otherwise it is skipped, and
                    // the trace leaves out its contents.
                    val displayName = rawContact.dataList.any { (it.mimeType == ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE || it.mimeType == ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE) && it.state == State.NEED_INSERT && it.primaryData.isNotBlank() }
                    if (displayName) {
                        // Only the first linked raw contact id is used, or null when there is
                        // none. The returned index is passed to the data insert for every row in
                        // dataList, whatever that row's state.
                        val linkedRawContactIndex = w.insertRawContactWithData(mobileBatchOperation, isUser, accountInfo, if (rawContact.linkedRawContactIds.isNotEmpty()) rawContact.linkedRawContactIds[0] else null, groupId, rawContact.contactType.orEmpty(), rawContact.sourceId)
                        for (rawContactData in rawContact.dataList) {
                            w.insertContactData(mobileBatchOperation, isUser, rawContactData, linkedRawContactIndex)
                        }
                    } else {
                        logger.value.trace("[rawContact without displayName, skip\nrawContact:hidden]", null)
                    }
                }
                else -> {}
            }
            // commitIfNeeded runs after each contact, including skipped ones and states that match
            // the empty branch.
            mobileBatchOperation.commitIfNeeded()
        }
        mobileBatchOperation.execute()
    }
}
