/*
 * Internal Dagger factory for the janus IAudioManager, which is a separate type from
 * android.media.AudioManager.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.features.media.audio.IAudioManager
import net.evvotec.anymeeting.janus.features.media.audio.RtcAudioManager
import net.evvotec.anymeeting.janus.features.media.peer.RtcConnectionFactory

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
internal class MeetingModule_ProvideAudioManagerFactory(
  public val module: MeetingModule,
  public val socketConnectionProvider: Provider<SocketConnection>,
  public val connectionFactoryProvider: Provider<RtcConnectionFactory>,
) : Factory<IAudioManager> {
  /**
   * The interface is bound to RtcAudioManager. Each call builds a new instance from the socket
   * connection and the connection factory.
   */
  public override fun `get`(): IAudioManager =
      RtcAudioManager(socketConnectionProvider.`get`(), connectionFactoryProvider.`get`())
}
