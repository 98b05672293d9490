/*
 * Reconciles the account's favorite raw contacts with a list from the server: mode 0 handles
 * primary numbers (PrimaryPhoneEntity), and any other mode handles favorites
 * (FavoriteContactEntity). It reads the raw contacts once and pairs each sourceId with its raw id.
 * For each raw contact, it compares the stored phone book data with the matching server entity and
 * queues deletes, inserts or status updates into one BatchOperation. The batch is flushed whenever
 * its limit is reached and once more at the end.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.mobile

import android.provider.ContactsContract
import java.util.concurrent.Callable
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.SyncStatus
import net.evvotec.sip.data.model.contact.FavoriteContactEntity
import net.evvotec.sip.data.model.contact.PrimaryPhoneEntity
import net.evvotec.sip.domain.model.account.AccountInfo
import net.evvotec.sipdata.db.platform.BatchOperation

internal class PhoneBookSyncCallable(
    private val storage: AndroidPhoneBookFavoritesAndPPNsStorage,
    private val accountInfo: AccountInfo,
    private val entities: ArrayList<*>,
    private val mode: Int
) : Callable<Any> {

    override fun call(): Any {
        val writer = storage.writer
        val reader = writer.reader
        val accountRawContacts = reader.getFavoriteRawContacts(accountInfo)
        val syncedStatus = SyncStatus.SYNCED
        // Keyed by sourceId with the raw id as value; if two raw contacts share a sourceId, the
        // later one wins. Server entities with no matching sourceId are never visited, so nothing
        // is created for them.
        val entityByRawId = accountRawContacts.associate { it.sourceId to it.rawId }
        val batchOperation = BatchOperation(
            writer.contentResolver,
            ContactsContract.AUTHORITY
        )
        when (mode) {
            0 -> { // primary numbers
                entityByRawId.forEach { (sipPhone, rawId) ->
                    val fromEntities = entities.find { (it as PrimaryPhoneEntity).id == sipPhone } as PrimaryPhoneEntity?
                    try {
                        // A NoSuchElementException from this lookup is handled as the raw contact
                        // having no primary number yet.
                        val pp = reader.getPrimaryNumberAndStatus(rawId)
                        // With no server entity, the number is deleted. The same number only has
                        // its status fixed to SYNCED. A different number, such as stored "100"
                        // against server "200", deletes "100" and sets "200".
                        if (fromEntities == null) {
                            writer.deletePrimaryNumber(batchOperation, true, rawId)
                        } else {
                            if (pp.first == fromEntities.number) {
                                if (pp.second != syncedStatus) {
                                    writer.updateDataValue(batchOperation, true, rawId, syncedStatus,
                                        "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.primary_number",
                                        ContactsContract.Data.DATA6)
                                }
                            } else {
                                writer.deletePrimaryNumber(batchOperation, true, rawId)
                                writer.setPrimaryNumber(batchOperation, rawId, fromEntities.number)
                            }
                        }
                    } catch (e: NoSuchElementException) {
                        if (fromEntities != null) {
                            writer.setPrimaryNumber(batchOperation, rawId, fromEntities.number)
                        }
                    }
                    // Flushes only when the batch reaches its limit; whatever remains goes out in
                    // the final execute.
                    batchOperation.executeIfLimitReached()
                }
            }

            else -> { // favorites
                entityByRawId.forEach { (sipPhone, rawId) ->
                    val fromEntities = entities.find { (it as FavoriteContactEntity).contactId == sipPhone } as FavoriteContactEntity?
                    try {
                        val syncStatus = reader.getSyncStatus(rawId)
                        if (fromEntities == null) {
                            writer.deleteFavoriteContact(batchOperation, true, rawId)
                        } else {
                            // A favorite not yet SYNCED is deleted and reinserted as a synced
                            // favorite rather than updated in place; an already synced one is left
                            // untouched.
                            if (syncStatus != syncedStatus) {
                                writer.deleteFavoriteContact(batchOperation, true, rawId)
                                writer.insertFavoriteContact(
                                    batch = batchOperation,
                                    syncAdapter = true,
                                    profileId = rawId,
                                    isFavorite = true,
                                    favoriteFrom = syncedStatus
                                )
                            }
                        }
                    } catch (e: NoSuchElementException) {
                        // With no status found, the raw contact is treated as having no favorite
                        // row, so one is inserted only when the server lists this contact.
                        if (fromEntities != null) {
                            writer.insertFavoriteContact(
                                    batch = batchOperation,
                                    syncAdapter = true,
                                    profileId = rawId,
                                    isFavorite = true,
                                    favoriteFrom = syncedStatus
                                )
                        }
                    }
                    batchOperation.executeIfLimitReached()
                }
            }

        }
        batchOperation.execute()
        return Unit
    }


}
