/*
 * Row of the blocked_numbers table, keyed by phone number, so each number is stored once; scope
 * and type may be null.
 */
package net.evvotec.sip.data.datasource.db.blocked

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "blocked_numbers")
data class BlockedPhoneNumberDbEntity(
    @PrimaryKey
    @ColumnInfo(name = "phone_number")
    val phoneNumber: String,
    @ColumnInfo(name = "scope")
    val scope: BlockedPhoneNumberScopeEntity?,
    @ColumnInfo(name = "type")
    val type: BlockedPhoneNumberTypeEntity?
)
