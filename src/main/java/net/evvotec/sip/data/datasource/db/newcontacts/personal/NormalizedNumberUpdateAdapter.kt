/*
 * Gives Room's update adapter its SQL and binds seven parameters per entity: four SET values, then
 * three WHERE keys. The key columns are rewritten with their own values, so in effect only the
 * normalized column changes.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalEntity.NormalizedNumberWithoutCountryCode

/**
 * Job: updates the normalized number without the country code of each phone entry, matched by contact id, type and number
 */
class NormalizedNumberUpdateAdapter(database: RoomDatabase) :
    EntityDeletionOrUpdateAdapter<NormalizedNumberWithoutCountryCode>(database) {
    /**
     * OR ABORT makes a constraint violation abort this statement and undo its changes, which is
     * SQLite's default conflict behavior.
     */
    public override fun createQuery(): String =
        "UPDATE OR ABORT `contacts_personal_phones` SET `contact_id` = ?,`type` = ?,`number` = ?,`normalized_number_without_country_code` = ? WHERE `contact_id` = ? AND `type` = ? AND `number` = ?"

    public override fun bind(
        statement: SupportSQLiteStatement,
        entity: NormalizedNumberWithoutCountryCode,
    ) {
        if (entity.contactId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, entity.contactId)
        }
        if (entity.type == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, entity.type)
        }
        if (entity.number == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, entity.number)
        }
        if (entity.normalizedNumberWithoutCountryCode == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, entity.normalizedNumberWithoutCountryCode)
        }
        // Parameters 5 to 7 repeat the values of 1 to 3, because the WHERE clause matches on the
        // same three fields that the SET clause writes.
        if (entity.contactId == null) {
            // A null key field binds NULL, and "= NULL" is never true in SQL, so such an entity
            // updates no row.
            statement.bindNull(5)
        } else {
            statement.bindString(5, entity.contactId)
        }
        if (entity.type == null) {
            statement.bindNull(6)
        } else {
            statement.bindString(6, entity.type)
        }
        if (entity.number == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, entity.number)
        }
    }
}
