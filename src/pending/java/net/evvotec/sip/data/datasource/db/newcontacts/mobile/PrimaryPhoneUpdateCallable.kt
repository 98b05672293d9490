/*
 * Sets the primary phone number of one raw contact in the device phone book and returns its
 * sourceId. If the freshly loaded contacts map has no contact for this account and raw id, a new
 * raw contact with a name row and the number is queued using the preferred contact's rawId.
 * Otherwise the old primary number is deleted and the new one inserted. The batch is executed once
 * at the end.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.mobile

import java.util.concurrent.Callable

import net.evvotec.sip.domain.model.account.AccountInfo
import net.evvotec.sipdata.db.platform.BatchOperation

class PrimaryPhoneUpdateCallable(
    private val storage: AndroidPhoneBookFavoritesAndPPNsStorage,
    private val accountInfo: AccountInfo,
    private val rawContactId: Long,
    private val groupId: Long,
    private val primaryPhoneData: AndroidPhoneBookFavoritesAndPPNsStorage.PrimaryPhoneData
) : Callable<String?> {
    override fun call(): String? {
        val sourceId: String

        val writer = storage.writer
        val contactsMap = writer.reader.loadContactsMap()
        val mobileBatchOperation = BatchOperation(writer.contentResolver, "com.android.contacts")
        // проверка в локальной бд
        val contact = contactsMap.getContact(accountInfo, rawContactId)
        val phoneType = primaryPhoneData.phoneMimeType
        if (contact == null) {
            // создаём новый контакт в таком же агрегате, что и предпочтительный
            contactsMap.findPreferredContact(accountInfo, rawContactId)?.let {
                val prefRawContactIndex = writer.insertRawContactDefault(
                    mobileBatchOperation,
                    accountInfo,
                    it.rawId,
                    groupId
                )
                // When newDataInsertOperation returns null, the name row is skipped but the number
                // is still inserted.
                writer.newDataInsertOperation(-1L, false, prefRawContactIndex)?.let { builder ->
                    builder.withValue("mimetype", "vnd.android.cursor.item/name")
                        .withValue("data1", primaryPhoneData.contactName)
                    mobileBatchOperation.add(builder.build())
                }
                writer.insertPrimaryNumber(
                    mobileBatchOperation,
                    false,
                    prefRawContactIndex,
                    number = primaryPhoneData.number,
                    phoneType = phoneType.toString()
                )
            }
            // With no preferred contact nothing is queued. In either case of this branch the
            // result is null.
            sourceId = ""
        } else {
            val contactId = contact.rawId
            // The delete is queued before the insert on the same raw id.
            writer.deletePrimaryNumber(mobileBatchOperation, false, contactId)
            writer.insertPrimaryNumber(
                mobileBatchOperation,
                false,
                rawContactId = contactId,
                number = primaryPhoneData.number,
                phoneType = phoneType.toString()
            )
            sourceId = contact.sourceId
        }
        mobileBatchOperation.execute()

        // An empty sourceId is returned as null.
        return if (sourceId.isNotEmpty()) sourceId else null
    }
}
