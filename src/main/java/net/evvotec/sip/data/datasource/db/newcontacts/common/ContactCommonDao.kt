package net.evvotec.sip.data.datasource.db.newcontacts.common

import androidx.room.Dao

/** Room DAO shared by the contact tables; it declares no query of its own. */
@Dao
abstract class ContactCommonDao
