package net.evvotec.sip.data.datasource.db.newcontacts.mobile

import net.evvotec.sip.domain.model.account.AccountInfo
import java.util.concurrent.Callable

/**
 * Mode 0 creates the group through the writer, any other mode reads it through the reader.
 */
class GroupContactsTask(
    private val helper: MobileContactsSyncHelper,
    private val accountInfo: AccountInfo,
    private val groupName: String,
    private val mode: Int
) : Callable<Any> {
    /**
     * The result type depends on mode, so callers must cast according to the mode they passed.
     */
    override fun call(): Any {
        return when (mode) {
            0 -> helper.writer.createGroup(accountInfo, groupName)
            else -> helper.reader.queryGroup(accountInfo, groupName)
        }
    }
}
