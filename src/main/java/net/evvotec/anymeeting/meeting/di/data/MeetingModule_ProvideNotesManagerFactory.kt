/*
 * Provides the notes manager, built around the socket connection that the graph supplies; each get
 * call creates a new NotesManager.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.features.notes.INotesManager
import net.evvotec.anymeeting.janus.features.notes.NotesManager

@Suppress("unused")
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class MeetingModule_ProvideNotesManagerFactory(
  private val module: MeetingModule,
  private val socketConnectionProvider: Provider<SocketConnection>
) : Factory<INotesManager> {
  /**
   * The connection provider is resolved once per call, and its result is the manager's only
   * constructor argument.
   */
  override fun get(): INotesManager =
      NotesManager(socketConnectionProvider.get())
}
