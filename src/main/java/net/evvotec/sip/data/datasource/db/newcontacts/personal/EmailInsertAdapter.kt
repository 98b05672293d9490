/*
 * Binds one ContactPersonalEntity.Email to an upsert into contacts_personal_emails: Room's
 * EntityInsertionAdapter prepares the statement from createQuery and calls bind for each entity it
 * inserts.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class EmailInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<ContactPersonalEntity.Email>(database) {
    override fun bind(statement: SupportSQLiteStatement, value: ContactPersonalEntity.Email) {
        val _tmpContactId = value.contactId
        // Parameter indexes are 1-based and follow the column order in createQuery; each null
        // field is bound as SQL NULL.
        if (_tmpContactId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, _tmpContactId)
        }
        val _tmpAddress = value.address
        if (_tmpAddress == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, _tmpAddress)
        }
        val _tmpType = value.type
        if (_tmpType == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, _tmpType)
        }
    }

    protected override fun createQuery(): String {
        // OR REPLACE replaces a row that clashes on a constraint instead of failing the insert.
        return "INSERT OR REPLACE INTO `contacts_personal_emails` (`contact_id`,`address`,`type`) VALUES (?,?,?)"
    }
}
