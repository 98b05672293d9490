/*
 * Provides the settings manager, built from the socket connection and the WebRTC peer factory. The
 * stats manager and the RTC connection factory take the same pair.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeerFactory
import net.evvotec.anymeeting.janus.features.settings.ISettingsManager
import net.evvotec.anymeeting.janus.features.settings.SettingsManager

@Suppress("unused")
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class MeetingModule_ProvideSettingsManagerFactory(
  private val module: MeetingModule,
  private val socketConnectionProvider: Provider<SocketConnection>,
  private val peerFactoryProvider: Provider<IRtcPeerFactory>
) : Factory<ISettingsManager> {
  /**
   * Each call resolves the connection first, then the peer factory, and returns a new
   * SettingsManager.
   */
  override fun get(): ISettingsManager =
      SettingsManager(socketConnectionProvider.get(), peerFactoryProvider.get())
}
