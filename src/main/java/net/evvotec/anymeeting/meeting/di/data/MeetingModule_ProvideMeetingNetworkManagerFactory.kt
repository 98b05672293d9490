/*
 * Assembles the meeting network manager from four injected dependencies: the socket connection, a
 * speed test, a network observer and a network manager config. The get method resolves each
 * provider once, then passes the values to MeetingNetworkManager in a different order from the one
 * in which they were fetched.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.janus.data.datasource.network.INetworkObserver
import net.evvotec.anymeeting.janus.data.datasource.network.ISpeedTest
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.settings.NetworkManagerConfig
import net.evvotec.anymeeting.janus.features.settings.IMeetingNetworkManager
import net.evvotec.anymeeting.janus.features.settings.MeetingNetworkManager

@Suppress("unused")
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class MeetingModule_ProvideMeetingNetworkManagerFactory(
  private val module: MeetingModule,
  private val socketConnectionProvider: Provider<SocketConnection>,
  private val speedTestProvider: Provider<ISpeedTest>,
  private val networkObserverProvider: Provider<INetworkObserver>,
  private val configProvider: Provider<NetworkManagerConfig>
) : Factory<IMeetingNetworkManager> {
  override fun get(): IMeetingNetworkManager {
    val connection = socketConnectionProvider.get()
    val speedTest = speedTestProvider.get()
    val networkObserver = networkObserverProvider.get()
    val config = configProvider.get()
    // The argument order is observer, speed test, connection, config, and it must stay aligned
    // with the MeetingNetworkManager constructor when dependencies are added or reordered.
    return MeetingNetworkManager(networkObserver, speedTest, connection, config)
  }
}
