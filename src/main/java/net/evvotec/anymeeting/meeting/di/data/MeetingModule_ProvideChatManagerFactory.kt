/*
 * Supplies the meeting chat as an IChatManager backed by ChatManager. ChatManager receives only
 * the SocketConnection, with no RTC factory, unlike the media and E2EE managers.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.features.chat.ChatManager
import net.evvotec.anymeeting.janus.features.chat.IChatManager

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class MeetingModule_ProvideChatManagerFactory(
  private val module: MeetingModule,
  private val socketConnectionProvider: Provider<SocketConnection>,
) : Factory<IChatManager> {
  override fun get(): IChatManager {
    // The connection is read inside get(), so each new ChatManager gets whatever the provider
    // returns at that moment.
    val socketConnection = socketConnectionProvider.get()
    return ChatManager(socketConnection)
  }
}
