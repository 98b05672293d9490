/*
 * Supplies IVideoSubscriberConfigManager as VideoSubscriberConfigManager. It is the one manager
 * factory in this package that takes a NetworkManagerConfig alongside the SocketConnection.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.settings.NetworkManagerConfig
import net.evvotec.anymeeting.janus.features.media.video.config.IVideoSubscriberConfigManager
import net.evvotec.anymeeting.janus.features.media.video.config.VideoSubscriberConfigManager

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class MeetingModule_ProvideSubscriberConfigFactory(
  private val module: MeetingModule,
  private val socketConnectionProvider: Provider<SocketConnection>,
  private val configProvider: Provider<NetworkManagerConfig>,
) : Factory<IVideoSubscriberConfigManager> {
  override fun get(): IVideoSubscriberConfigManager {
    val socketConnection = socketConnectionProvider.get()
    // The config comes from its own provider on each get(), so the new manager starts with
    // whatever NetworkManagerConfig the graph binds at that moment.
    val config = configProvider.get()
    return VideoSubscriberConfigManager(socketConnection, config)
  }
}
