package net.evvotec.sip.data.datasource.db.newcontacts

import androidx.room.Database
import androidx.room.RoomDatabase
import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADDao
import net.evvotec.sip.data.datasource.db.newcontacts.confbridge.ContactConfBridgeDao
import net.evvotec.sip.data.datasource.db.newcontacts.currentuser.ContactCurrentUserDao
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalDao
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesDao
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactPPNsDao

/**
 * Room implements these getters; each call returns the DAO for one group of contact tables.
 */
@Database
abstract class ContactAppDatabase : RoomDatabase() {
    abstract fun getContactADDao(): ContactADDao
    abstract fun getContactPPNsDao(): ContactPPNsDao
    abstract fun getContactFavoritesDao(): ContactFavoritesDao
    abstract fun getContactPersonalDao(): ContactPersonalDao
    abstract fun getContactCurrentUserDao(): ContactCurrentUserDao
    abstract fun getContactConfBridgeDao(): ContactConfBridgeDao
    companion object {
        @JvmField
        @Volatile
        var instance: ContactAppDatabase? = null
    }
}
