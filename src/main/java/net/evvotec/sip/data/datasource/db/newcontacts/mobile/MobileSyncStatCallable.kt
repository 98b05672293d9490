/*
 * Runs one of three jobs chosen by type, reading source as a different class each time. Type 0
 * refreshes an AndroidPhoneBookStorage and returns Unit. Type 1 tallies a RawContact list into a
 * SyncStat, and any other value reads raw contacts through a MobileContactsSyncHelper's reader.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.mobile

import java.util.concurrent.Callable

import net.evvotec.sip.data.model.contact.mobile.RawContact
import net.evvotec.sip.data.model.contact.mobile.State
import net.evvotec.sip.data.model.contact.mobile.SyncStat

class MobileSyncStatCallable(private val source: Any?, private val type: Int) : Callable<Any?> {

    @Throws(Exception::class)
    override fun call(): Any? {
        return when (type) {
            0 -> {
                (source as AndroidPhoneBookStorage).refresh()
                Unit
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val rawContacts = source as List<RawContact>
                val stat = SyncStat()
                for (rawContact in rawContacts) {
                    when (rawContact.state) {
                        // STAY, SKIPPED and NEED_UPDATE all count as updated. Other states count
                        // nowhere, so the three counts can sum to less than the list size.
                        State.NEED_INSERT -> stat.addedCount++
                        State.NEED_DELETE -> stat.deletedCount++
                        State.STAY, State.SKIPPED, State.NEED_UPDATE -> stat.updatedCount++
                        else -> {}
                    }
                }
                stat
            }
            else -> (source as MobileContactsSyncHelper).reader.readRawContacts()
        }
    }
}
