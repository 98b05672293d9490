/*
 * Supplies IEmojiManager as EmojiManager, which needs only the SocketConnection. This is the same
 * single-dependency shape as the chat and join-request managers.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.features.emoji.EmojiManager
import net.evvotec.anymeeting.janus.features.emoji.IEmojiManager

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class MeetingModule_ProvideEmojiManagerFactory(
  private val module: MeetingModule,
  private val socketConnectionProvider: Provider<SocketConnection>,
) : Factory<IEmojiManager> {
  override fun get(): IEmojiManager {
    // The connection is resolved on each get() and handed straight to the constructor.
    val socketConnection = socketConnectionProvider.get()
    return EmojiManager(socketConnection)
  }
}
