/*
 * Runs a batch job over raw contacts in the device phone book through the helper's writer, queuing
 * provider operations into a BatchOperation and applying them with execute. In mode 0 each contact
 * goes through two batches. The first strips its data down to the favorite and primary-number
 * rows, clears its source id and marks both rows as added but not synced. The second checks the
 * contact and deletes it, and only its outcome is tallied. Other modes queue nothing but raw
 * contact deletes.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.mobile

import android.content.ContentProviderOperation
import android.provider.ContactsContract
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.SyncStatus
import net.evvotec.sipdata.db.platform.BatchOperation
import net.evvotec.sipdata.utils.db.DbUtils
import java.util.concurrent.Callable

/**
 * Mode 0 resets the given raw contacts and deletes them, returning the numbers of
 * batches applied without and with errors; any other mode only deletes them and
 * returns their count.
 */
class RawContactsBatchTask(
    private val helper: MobileContactsSyncHelper,
    private val forceSync: Boolean,
    private val rawContactIds: List<Number>,
    private val mode: Int
) : Callable<Any> {
    override fun call(): Any {
        return when (mode) {
            0 -> {
                val w = helper.writer
                // One BatchOperation serves every contact in the loop.
                val batch = BatchOperation(w.contentResolver, ContactsContract.AUTHORITY)
                var synced = 0
                var failed = 0
                for (rawId in rawContactIds) {
                    // Ids arrive as any Number; toLong truncates a fractional value, so 5.9
                    // becomes 5.
                    val id = rawId.toLong()
                    // Queues removal of the contact's data rows other than the two listed mime
                    // types, which the steps below still need.
                    w.deleteDataExcept(
                        batch, forceSync, id, listOf(
                            "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.favorite_contact",
                            "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.primary_number"
                        )
                    )
                    // clean source_id
                    batch.add(
                        AndroidPhoneBookWriter.newUpdateOperation(forceSync, ContactsContract.RawContacts.CONTENT_URI)
                            .withValue(ContactsContract.RawContacts.SOURCE_ID, "")
                            .withSelection(
                                "${ContactsContract.RawContacts._ID}=?",
                                arrayOf(id.toString())
                            )
                            .build()
                    )
                    // Sets the favorite row's DATA2 and, in the next call, the primary-number
                    // row's DATA6 to ADDED_NOT_SYNCED.
                    w.updateDataValue(
                        batch,
                        forceSync,
                        id,
                        SyncStatus.ADDED_NOT_SYNCED,
                        "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.favorite_contact",
                        ContactsContract.Data.DATA2
                    )
                    w.updateDataValue(
                        batch,
                        forceSync,
                        id,
                        SyncStatus.ADDED_NOT_SYNCED,
                        "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.primary_number",
                        ContactsContract.Data.DATA6
                    )
                    // Applying the reset here puts it ahead of the assert queued next, so the
                    // check sees the rows as they are after the reset. It also keeps the reset out
                    // of the batch whose result is counted.
                    batch.execute()
                    // An assert query expecting 0 rows fails the batch if any favorite_contact row
                    // of this contact matches a DATA1 value built from the third argument, true.
                    // Being queued first, it is checked before any of the deletes below.
                    batch.add(
                        ContentProviderOperation.newAssertQuery(ContactsContract.Data.CONTENT_URI)
                            .withSelection(
                                "${ContactsContract.Data.RAW_CONTACT_ID}=? AND ${ContactsContract.Data.MIMETYPE}=? AND ${ContactsContract.Data.DATA1}=?",
                                DbUtils.toSelectionArgs(
                                    id,
                                    "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.favorite_contact",
                                    true
                                )
                            )
                            .withExpectedCount(0)
                            .build()
                    )
                    w.deleteFavoriteContact(batch, forceSync, id)
                    w.assertNoPrimaryNumber(batch, id)
                    w.deleteRawContact(batch, forceSync, id)
                    // An empty result counts the contact as synced, anything else as failed; for
                    // ids [5, 9] where only 5 returns empty, the result is Pair(1, 1).
                    if (batch.execute().isEmpty())
                        synced++
                    else
                        failed++
                }
                Pair(synced, failed)
            }
            else -> {
                val w = helper.writer
                val batch = BatchOperation(w.contentResolver, ContactsContract.AUTHORITY)
                for (rawId in rawContactIds) {
                    val id = rawId.toLong()
                    w.deleteRawContact(batch, forceSync, id)
                    batch.flush()
                }
                batch.execute()
                // Returns how many ids were passed in, not a count reported by the provider; an
                // empty list yields 0 with nothing queued.
                rawContactIds.size
            }
        }
    }
}
