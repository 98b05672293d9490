/*
 * Dagger factory that supplies the network-connection change event provider behind the
 * IConditionChangeEventsProvider interface. Each get() call first resolves the context and the
 * network utilities from their providers, then passes both to a new
 * NetworkConnectionChangeEventsProvider.
 */
package net.evvotec.sip.di.application.user

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import net.evvotec.sip.data.utils.providers.IConditionChangeEventsProvider
import net.evvotec.sip.data.utils.providers.NetworkConnectionChangeEventsProvider
import net.evvotec.sip.utils.network.INetworkUtils

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class ConditionEventsProviderModule_ProvideNetworkConnectionChangeEventsProviderForAllNetworksFactory(
    val `module`: ConditionEventsProviderModule,
    val contextProvider: dagger.internal.Provider<Context>,
    val networkUtilsProvider: dagger.internal.Provider<INetworkUtils>
) : Factory<IConditionChangeEventsProvider> {
    override fun `get`(): IConditionChangeEventsProvider {
        val applicationContext = contextProvider.get()
        val networkUtils = networkUtilsProvider.get()
        // The third constructor argument is the literal false, not a provider value. Nothing here
        // caches the result, so each call builds a separate instance unless an outer scope reuses
        // it.
        return NetworkConnectionChangeEventsProvider(applicationContext, networkUtils, false)
    }
}
