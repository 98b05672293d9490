/*
 * Hands out the FavoritesPPNsWrapper that the provided IContactGateway returns from
 * getFavoritesPPNsWrapper(). The gateway is asked again on every get() call, and this factory
 * keeps no wrapper of its own.
 */
package net.evvotec.sip.di.application.user

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.data.datasource.rest.gateways.newcontacts.FavoritesPPNsWrapper
import net.evvotec.sip.data.datasource.rest.gateways.newcontacts.IContactGateway

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class RepositoryModule_ProvideFavoritesApiFactory(
  @JvmField val gatewayProvider: Provider<IContactGateway>
) : Factory<FavoritesPPNsWrapper> {
  public override fun `get`(): FavoritesPPNsWrapper {
    val instance = gatewayProvider.get().getFavoritesPPNsWrapper()
    // This throws when the gateway returns null, so consumers never receive a null wrapper.
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
