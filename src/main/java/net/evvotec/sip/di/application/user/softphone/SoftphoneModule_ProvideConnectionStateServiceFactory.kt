/*
 * Supplies IConnectionStateService by returning the SoftphoneDispatcher from its provider.
 * Connection-state callers therefore reach the same kind of object that the controller and service
 * factories hand out.
 */
package net.evvotec.sip.di.application.user.softphone

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.domain.interactors.call.IConnectionStateService
import net.evvotec.sip.domain.interactors.softphone.SoftphoneDispatcher

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public class SoftphoneModule_ProvideConnectionStateServiceFactory(
  public val module: SoftphoneModule,
  public val dispatcherProvider: Provider<SoftphoneDispatcher>
) : Factory<IConnectionStateService> {
  /**
   * The dispatcher is only upcast to the interface. A new dispatcher is made per call only if
   * dispatcherProvider makes one.
   */
  override fun get(): IConnectionStateService {
    val dispatcher: SoftphoneDispatcher = dispatcherProvider.get()
    return dispatcher
  }
}
