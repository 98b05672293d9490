/*
 * Dagger factory that builds an IConditionChangeEventsProvider from a Context and INetworkUtils,
 * with its third constructor argument fixed to true. The constructor only stores the module and
 * the two providers. The dependencies are pulled from those providers on every get(), and each
 * call returns a new NetworkConnectionChangeEventsProvider rather than a shared one.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import android.content.Context;

import net.evvotec.sip.data.utils.providers.IConditionChangeEventsProvider;
import net.evvotec.sip.data.utils.providers.NetworkConnectionChangeEventsProvider;
import net.evvotec.sip.utils.network.INetworkUtils;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConditionEventsProviderModule_ProvideNetworkConnectionChangeEventsProviderForWiFiOnlyFactory
        implements Factory<IConditionChangeEventsProvider> {
    private final ConditionEventsProviderModule module;
    private final dagger.internal.Provider<Context> contextProvider;
    private final dagger.internal.Provider<INetworkUtils> networkUtilsProvider;

    public ConditionEventsProviderModule_ProvideNetworkConnectionChangeEventsProviderForWiFiOnlyFactory(
            ConditionEventsProviderModule module, dagger.internal.Provider<Context> contextProvider,
            dagger.internal.Provider<INetworkUtils> networkUtilsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.networkUtilsProvider = networkUtilsProvider;
    }

    /** Publishes only whether a WiFi connection is up. */
    @Override
    public IConditionChangeEventsProvider get() {
        // Context comes first, then network utils, then the literal true, in the order the
        // NetworkConnectionChangeEventsProvider constructor takes them.
        return new NetworkConnectionChangeEventsProvider(contextProvider.get(), networkUtilsProvider.get(), true);
    }
}
