/*
 * Supplies ISoftphoneService by returning the SoftphoneDispatcher from its provider, narrowed to
 * the service interface.
 */
package net.evvotec.sip.di.application.user.softphone

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import net.evvotec.sip.domain.interactors.call.ISoftphoneService
import net.evvotec.sip.domain.interactors.softphone.SoftphoneDispatcher

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public class SoftphoneModule_ProvideSoftphoneServiceFactory(
  public val module: SoftphoneModule,
  public val dispatcherProvider: dagger.internal.Provider<SoftphoneDispatcher>
) : Factory<ISoftphoneService> {
  /**
   * Only an upcast happens here. Sharing of the dispatcher between callers depends on
   * dispatcherProvider alone.
   */
  override fun get(): ISoftphoneService {
    val dispatcher: SoftphoneDispatcher = dispatcherProvider.get()
    return dispatcher
  }
}
