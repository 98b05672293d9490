/*
 * Room row for contacts_current_user that holds only a string id, which is its primary key.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.currentuser

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "contacts_current_user"
)
data class ContactCurrentUserEntity(
    @PrimaryKey
    @ColumnInfo(
        name = "id"
    )
    val id: String
)
