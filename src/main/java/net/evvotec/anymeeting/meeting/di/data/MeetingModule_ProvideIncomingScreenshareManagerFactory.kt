/*
 * Builds the manager for screen shares coming in from others: each get() asks its two providers
 * for the socket connection and the RTC connection factory and hands both to a new
 * ScreenshareInManager, which callers see only as IScreenshareInManager.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.features.media.peer.RtcConnectionFactory
import net.evvotec.anymeeting.janus.features.media.video.screenshare.IScreenshareInManager
import net.evvotec.anymeeting.janus.features.media.video.screenshare.ScreenshareInManager

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class MeetingModule_ProvideIncomingScreenshareManagerFactory(
  private val module: MeetingModule,
  private val socketConnectionProvider: Provider<SocketConnection>,
  private val rtcConnectionFactoryProvider: Provider<RtcConnectionFactory>,
) : Factory<IScreenshareInManager> {
  /**
   * Nothing is kept here, so every call makes a new manager; whether the socket and factory are
   * shared depends on their providers.
   */
  override fun get(): IScreenshareInManager {
    val socketConnection = socketConnectionProvider.get()
    val rtcConnectionFactory = rtcConnectionFactoryProvider.get()
    return ScreenshareInManager(socketConnection, rtcConnectionFactory)
  }
}
