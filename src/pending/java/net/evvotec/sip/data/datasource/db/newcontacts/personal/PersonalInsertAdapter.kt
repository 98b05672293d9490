/*
 * Binds a ContactPersonalEntity to the thirteen placeholders of an insert-or-replace into
 * contacts_personal. Room's EntityInsertionAdapter prepares the statement from createQuery and
 * calls bind for each entity inserted. Each nullable string becomes SQL NULL when absent, the
 * exclusivity flag becomes an integer, and the embedded details fill the last five columns.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class PersonalInsertAdapter(db: RoomDatabase) :
    EntityInsertionAdapter<ContactPersonalEntity>(db) {
    /**
     * OR REPLACE means a row that conflicts on a unique or primary key is deleted and replaced,
     * instead of the insert failing. The column order here fixes the parameter indices used in
     * bind.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `contacts_personal` (`id`,`external_id`,`name`,`phonetic_last_name`,`phonetic_first_name`,`provider`,`is_exclusive`,`type`,`details_company`,`details_job`,`details_address`,`details_notes`,`details_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Indices are 1-based and must follow the column list in createQuery: contactId goes to id at
     * 1, externalId to external_id at 2, and displayName to name at 3.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: ContactPersonalEntity) {
        if (entity.contactId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, entity.contactId)
        }
        if (entity.externalId == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, entity.externalId)
        }
        if (entity.displayName == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, entity.displayName)
        }
        if (entity.phoneticLastName == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, entity.phoneticLastName)
        }
        if (entity.phoneticFirstName == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, entity.phoneticFirstName)
        }
        if (entity.provider == null) {
            statement.bindNull(6)
        } else {
            statement.bindString(6, entity.provider)
        }
        // Stored as 1 for true and 0 for false. The query callables here treat any nonzero value
        // as true.
        val _tmp: Int = if (entity.isExclusive) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        if (entity.type == null) {
            statement.bindNull(8)
        } else {
            statement.bindString(8, entity.type)
        }
        val _tmpDetails: ContactPersonalEntity.Details? = entity.details
        if (_tmpDetails != null) {
            if (_tmpDetails.company == null) {
                statement.bindNull(9)
            } else {
                statement.bindString(9, _tmpDetails.company)
            }
            if (_tmpDetails.jobPosition == null) {
                statement.bindNull(10)
            } else {
                statement.bindString(10, _tmpDetails.jobPosition)
            }
            if (_tmpDetails.address == null) {
                statement.bindNull(11)
            } else {
                statement.bindString(11, _tmpDetails.address)
            }
            if (_tmpDetails.notes == null) {
                statement.bindNull(12)
            } else {
                statement.bindString(12, _tmpDetails.notes)
            }
            if (_tmpDetails.url == null) {
                statement.bindNull(13)
            } else {
                statement.bindString(13, _tmpDetails.url)
            }
        } else {
            // With no details object, all five detail columns are written as NULL, which the
            // readers turn back into a null Details.
            statement.bindNull(9)
            statement.bindNull(10)
            statement.bindNull(11)
            statement.bindNull(12)
            statement.bindNull(13)
        }
    }
}
