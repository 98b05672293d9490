/*
 * Declares a contract that streams NotesRecipient values and nullable FirebaseInfo values, and
 * sends notes to a given NotesRecipient through a suspending call.
 */
package net.evvotec.anymeeting.janus.features.notes

import net.evvotec.anymeeting.janus.data.model.notes.FirebaseInfo
import kotlinx.coroutines.flow.Flow
import net.evvotec.anymeeting.janus.data.model.node.message.notes.data.NotesRecipient
import net.evvotec.anymeeting.janus.features.IManager

interface INotesManager : IManager {
    fun observeNotesState(): Flow<NotesRecipient>
    fun observeNotes(): Flow<FirebaseInfo?>
    suspend fun sendNotes(to: NotesRecipient)
}
