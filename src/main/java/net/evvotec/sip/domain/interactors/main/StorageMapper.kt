package net.evvotec.sip.domain.interactors.main

import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import rx.functions.Func1

/**
 * Keeps a mailbox figure just fetched from the server in [globalStorage] (read back by
 * VoicemailsInteractor.getCachedVoicemailsServiceInfo) and passes it on unchanged: mode 2 the
 * unread count, any other mode the usage percent.
 */
class StorageMapper(private val globalStorage: IGlobalStorage, private val mode: Int) : Func1<Int, Int> {
    override fun call(value: Int): Int {
        when (mode) {
            2 -> globalStorage.unreadVoicemailsCount = value
            else -> globalStorage.voicemailUsagePercent = value
        }
        return value
    }
}
