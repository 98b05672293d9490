/*
 * Creates a new RxServiceBinderProxy typed for ICasGateway on every get() call. The proxy is built
 * from the Context that the provider supplies at that moment, and this factory keeps no proxy
 * between calls.
 */
package net.evvotec.sip.di.application.user

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.data.datasource.rest.gateways.cas.ICasGateway
import net.evvotec.sip.utils.rx.RxServiceBinderProxy

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public class RepositoryModule_ProvideRxCasGatewayServiceBinderProxyFactory(
  contextProvider: dagger.internal.Provider<Context>
) : Factory<RxServiceBinderProxy<ICasGateway>> {
  @JvmField
  val contextProvider: Provider<Context> = contextProvider

  public override fun `get`(): RxServiceBinderProxy<ICasGateway> {
    // The type argument is fixed here, so the proxy is bound to ICasGateway whatever the context
    // is.
    return RxServiceBinderProxy<ICasGateway>(contextProvider.get())
  }
}
