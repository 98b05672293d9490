/*
 * Declares the emoji operations a manager must provide. It exposes a mutable event flow of
 * attendee emojis and read-only observers of emoji and raised-hand state. Plain calls send, select
 * or reset emojis, and selectEmoji accepts null as well as an id.
 */
package net.evvotec.anymeeting.janus.features.emoji

import net.evvotec.anymeeting.janus.data.model.emoji.AttendeeEmoji
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

import net.evvotec.anymeeting.janus.features.IManager

internal interface IEmojiManager : IManager {
    fun getEmojiEvents(): MutableSharedFlow<AttendeeEmoji>

    fun observeEmojis(): Flow<Boolean>

    fun observeRecentEmojis(): Flow<Boolean>

    fun observeSelectedEmoji(): Flow<List<AttendeeEmoji>>

    /** Attendant ids of every raised hand in the meeting. */
    fun observeRaisedHands(): Flow<List<Long>>

    fun sendEmoji(emoji: String)

    fun selectEmoji(emojiId: Long?)

    fun resetEmojis()
}
