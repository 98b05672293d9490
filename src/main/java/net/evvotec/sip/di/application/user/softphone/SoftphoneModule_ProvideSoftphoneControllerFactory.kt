/*
 * Supplies ISoftphoneController by returning the SoftphoneDispatcher taken from its provider,
 * narrowed to the controller interface.
 */
package net.evvotec.sip.di.application.user.softphone

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import net.evvotec.sip.domain.interactors.call.ISoftphoneController
import net.evvotec.sip.domain.interactors.softphone.SoftphoneDispatcher

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public class SoftphoneModule_ProvideSoftphoneControllerFactory(
  public val module: SoftphoneModule,
  public val dispatcherProvider: dagger.internal.Provider<SoftphoneDispatcher>
) : Factory<ISoftphoneController> {
  /**
   * No construction happens here. Which dispatcher instance comes back is decided entirely by
   * dispatcherProvider.
   */
  override fun get(): ISoftphoneController {
    val dispatcher: SoftphoneDispatcher = dispatcherProvider.get()
    return dispatcher
  }
}
