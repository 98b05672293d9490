/*
 * Internal Dagger factory that builds the incoming-annotation manager from the shared
 * SocketConnection and RtcConnectionFactory providers.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.features.media.annotation.AnnotationInManager
import net.evvotec.anymeeting.janus.features.media.annotation.IAnnotationInManager
import net.evvotec.anymeeting.janus.features.media.peer.RtcConnectionFactory

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
internal class MeetingModule_ProvideAnnotationInManagerFactory(
  public val module: MeetingModule,
  public val socketConnectionProvider: Provider<SocketConnection>,
  public val connectionFactoryProvider: Provider<RtcConnectionFactory>,
) : Factory<IAnnotationInManager> {
  /**
   * The interface type is bound to AnnotationInManager. Both dependencies come from the providers
   * on each call, so they are shared only if those providers reuse their instances.
   */
  public override fun `get`(): IAnnotationInManager =
      AnnotationInManager(socketConnectionProvider.`get`(),
      connectionFactoryProvider.`get`())
}
