/*
 * Internal Dagger factory that builds the attendee manager from a SocketConnection and an
 * IRtcPeerFactory.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeerFactory
import net.evvotec.anymeeting.janus.features.attendee.AttendeeManager
import net.evvotec.anymeeting.janus.features.attendee.IAttendeeManager

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
internal class MeetingModule_ProvideAttendeeManagerFactory(
  public val module: MeetingModule,
  public val socketConnectionProvider: Provider<SocketConnection>,
  public val peerFactoryProvider: Provider<IRtcPeerFactory>,
) : Factory<IAttendeeManager> {
  /**
   * The interface is bound to AttendeeManager. It receives a peer factory rather than the
   * RtcConnectionFactory the media managers use.
   */
  public override fun `get`(): IAttendeeManager =
      AttendeeManager(socketConnectionProvider.`get`(), peerFactoryProvider.`get`())
}
