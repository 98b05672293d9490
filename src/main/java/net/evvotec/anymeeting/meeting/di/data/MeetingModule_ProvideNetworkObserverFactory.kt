/*
 * Combines the bandwidth and network type observers into one INetworkObserver, which the network
 * manager factory takes as input. Each get resolves the bandwidth observer first, then the type
 * observer, and passes both to a new NetworkObserver.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.janus.data.datasource.android.network.NetworkBandwidthObserver
import net.evvotec.anymeeting.janus.data.datasource.android.network.NetworkObserver
import net.evvotec.anymeeting.janus.data.datasource.android.network.NetworkTypeObserver
import net.evvotec.anymeeting.janus.data.datasource.network.INetworkObserver

@Suppress("unused")
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class MeetingModule_ProvideNetworkObserverFactory(
  private val module: MeetingModule,
  private val bandwidthObserverProvider: Provider<NetworkBandwidthObserver>,
  private val typeObserverProvider: Provider<NetworkTypeObserver>
) : Factory<INetworkObserver> {
  /**
   * The argument order matters: the bandwidth observer comes first and the type observer second.
   */
  override fun get(): INetworkObserver = NetworkObserver(bandwidthObserverProvider.get(),
      typeObserverProvider.get())
}
