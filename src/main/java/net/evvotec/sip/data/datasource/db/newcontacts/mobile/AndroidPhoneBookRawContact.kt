/*
 * One phone-book raw contact's ids and its account.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.mobile

import net.evvotec.sip.domain.model.account.AccountInfo

internal data class AndroidPhoneBookRawContact(
    val rawId: Long,
    val sourceId: String,
    val contactId: Long,
    val accountInfo: AccountInfo
) {

    /**
     * A body property, so it is outside equals and hashCode; it is false for empty or whitespace
     * ids.
     */
    val hasSourceId: Boolean = sourceId.isNotBlank()
}
