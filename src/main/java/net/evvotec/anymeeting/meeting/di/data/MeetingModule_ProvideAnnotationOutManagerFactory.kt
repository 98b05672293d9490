/*
 * Internal Dagger factory that builds the outgoing-annotation manager from the same kind of socket
 * and connection-factory providers as the incoming one.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.features.media.annotation.AnnotationOutManager
import net.evvotec.anymeeting.janus.features.media.annotation.IAnnotationOutManager
import net.evvotec.anymeeting.janus.features.media.peer.RtcConnectionFactory

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
internal class MeetingModule_ProvideAnnotationOutManagerFactory(
  public val module: MeetingModule,
  public val socketConnectionProvider: Provider<SocketConnection>,
  public val connectionFactoryProvider: Provider<RtcConnectionFactory>,
) : Factory<IAnnotationOutManager> {
  /**
   * The interface type is bound to AnnotationOutManager. Each call builds a new instance, taking
   * the socket first and the connection factory second.
   */
  public override fun `get`(): IAnnotationOutManager =
      AnnotationOutManager(socketConnectionProvider.`get`(),
      connectionFactoryProvider.`get`())
}
