/*
 * Supplies ICallsConnectionActions by handing out the ICallsConnectionActionsProxy taken from its
 * provider.
 */
package net.evvotec.sip.di.application.user.softphone

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import net.evvotec.sip.service.call.ICallsConnectionActions
import net.evvotec.sip.service.call.ICallsConnectionActionsProxy

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public class SoftphoneModule_ProvideCallsConnectionActionsFactory(
  public val module: SoftphoneModule,
  public val proxyProvider: dagger.internal.Provider<ICallsConnectionActionsProxy>
) : Factory<ICallsConnectionActions> {
  /**
   * Nothing is wrapped or built here. Whether callers share one proxy depends only on what
   * proxyProvider returns.
   */
  override fun get(): ICallsConnectionActions {
    val proxy: ICallsConnectionActionsProxy = proxyProvider.get()
    return proxy
  }
}
