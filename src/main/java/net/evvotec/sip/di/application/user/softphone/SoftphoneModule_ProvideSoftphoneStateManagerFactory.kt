/*
 * Builds a SoftphoneStateManager from the app context, the network repository and the app-state
 * repository, and exposes it as ISoftphoneStateManager. That interface type is what the interactor
 * factory in this package takes as its stateManager dependency. The state manager thus sits
 * beneath the interactor, which in turn sits beneath the dispatcher.
 */
package net.evvotec.sip.di.application.user.softphone

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import net.evvotec.sip.domain.interactors.softphone.ISoftphoneStateManager
import net.evvotec.sip.domain.interactors.softphone.SoftphoneStateManager
import net.evvotec.sip.domain.repository.app.IAppStateRepository
import net.evvotec.sip.domain.repository.device.INetworkRepository

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public class SoftphoneModule_ProvideSoftphoneStateManagerFactory(
  public val module: SoftphoneModule,
  public val contextProvider: dagger.internal.Provider<Context>,
  public val networkRepositoryProvider: dagger.internal.Provider<INetworkRepository>,
  public val appStateRepositoryProvider: dagger.internal.Provider<IAppStateRepository>
) : Factory<ISoftphoneStateManager> {
  /**
   * The three providers are read in order and a fresh SoftphoneStateManager is constructed on
   * every call, with no caching in this method.
   */
  override fun get(): ISoftphoneStateManager {
    val context: Context = contextProvider.get()
    val networkRepository: INetworkRepository = networkRepositoryProvider.get()
    val appStateRepository: IAppStateRepository = appStateRepositoryProvider.get()
    // The positional argument order must match the SoftphoneStateManager constructor.
    return SoftphoneStateManager(context, networkRepository, appStateRepository)
  }
}
