/*
 * Gives Room the insert SQL for phone rows and binds each Phone into its six parameters in column
 * order; nullable text fields bind NULL when absent.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalEntity.NormalizedNumberWithoutCountryCode
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalEntity.Phone

/**
 * Job: stores each phone number with its number, type, primary status and the respective [normalized phone numbers][NormalizedNumberWithoutCountryCode].
 */
class PhoneInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<Phone>(database) {
    /**
     * OR REPLACE means a new row that breaks a uniqueness constraint on this table replaces the
     * existing row instead of failing.
     */
    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `contacts_personal_phones` (`contact_id`,`type`,`number`,`normalized_number`,`normalized_number_without_country_code`,`is_primary`) VALUES (?,?,?,?,?,?)"

    public override fun bind(statement: SupportSQLiteStatement, entity: Phone) {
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
        // The two normalized forms are written independently, so one may be NULL while the other
        // is set.
        if (entity.normalizedNumber == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, entity.normalizedNumber)
        }
        if (entity.normalizedNumberWithoutCountryCode == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, entity.normalizedNumberWithoutCountryCode)
        }
        // SQLite has no boolean type, so isPrimary is stored as an integer: true binds 1 and false
        // binds 0.
        val _tmp: Int = if (entity.isPrimary) 1 else 0
        statement.bindLong(6, _tmp.toLong())
    }
}
