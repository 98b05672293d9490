/*
 * Declares the Room database at schema version 4 and exposes six DAOs, one for each abstract
 * getter. The companion holds a shared instance slot and a lock object, both exposed to Java as
 * static fields through @JvmField.
 */
package net.evvotec.sip.data.datasource.db.newcontacts

import androidx.room.Database
import androidx.room.RoomDatabase
import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADDao
import net.evvotec.sip.data.datasource.db.newcontacts.confbridge.ContactConfBridgeDao
import net.evvotec.sip.data.datasource.db.newcontacts.currentuser.ContactCurrentUserDao
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalDao
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesDao
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactPPNsDao

@Database(version = 4)
abstract class ContactAppDatabase : RoomDatabase() {
    abstract fun contactADDao(): ContactADDao
    abstract fun contactPPNsDao(): ContactPPNsDao
    abstract fun contactFavoritesDao(): ContactFavoritesDao
    abstract fun contactPersonalDao(): ContactPersonalDao
    abstract fun contactCurrentUserDao(): ContactCurrentUserDao
    abstract fun contactConfBridgeDao(): ContactConfBridgeDao
    companion object {
        @JvmField
        val LOCK = Any()

        @JvmField
        @Volatile
        var INSTANCE: ContactAppDatabase? = null
    }
}
