/*
 * Room entity with no declared properties whose hashCode combines only constants and whose
 * toString returns a fixed literal.
 */
package net.evvotec.sip.data.datasource.db.entities

import androidx.compose.animation.a_2
import androidx.room.Entity

@Entity
class ChatSettingEntity {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatSettingEntity) return false
        // Instances hold no state, so any two are equal.
        return true
    }

    override fun hashCode(): Int {
        // The nested a_2.b calls receive only the constants 0 and 31, and false.hashCode() is
        // 1237, so the returned sum is the same for every instance, consistent with equals.
        val result = a_2.b(0, a_2.b(0, a_2.b(0, 0, 31), 31), 31)
        return false.hashCode() + result
    }

    override fun toString(): String {
        // Fixed literal for every instance; the values are not read from fields.
        return "ChatSettingEntity(id=null, chatId=0, settingId=0, value=0, isSynced=false)"
    }
}
