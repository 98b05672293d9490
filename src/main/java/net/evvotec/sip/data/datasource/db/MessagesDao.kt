/*
 * Room DAO interface that currently declares no queries at all.
 */
package net.evvotec.sip.data.datasource.db

import androidx.room.Dao

@Dao
interface MessagesDao {
}
