/*
 * Moves the database from version 48 to 49 by indexing chats on chat_sub_type and
 * company_sms_group_chats on chat_jid. IF NOT EXISTS leaves existing indexes of these names
 * unchanged.
 */
package net.evvotec.sip.data.datasource.db.migrations

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@StabilityInferred(parameters = 0)
class Migration48to49CompanySmsIndices : Migration(48, 49) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE INDEX IF NOT EXISTS chats_chat_sub_type ON chats(chat_sub_type)")
        db.execSQL("CREATE INDEX IF NOT EXISTS company_sms_group_chats_chat_jid ON company_sms_group_chats(chat_jid)")
    }
}
