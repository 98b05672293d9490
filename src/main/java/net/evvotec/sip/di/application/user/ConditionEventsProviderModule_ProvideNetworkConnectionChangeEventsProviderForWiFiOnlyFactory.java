package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.data.utils.providers.IConditionChangeEventsProvider;

/**
 * Holds no module or providers, so it is built with the implicit no-argument constructor.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConditionEventsProviderModule_ProvideNetworkConnectionChangeEventsProviderForWiFiOnlyFactory
        implements Factory<IConditionChangeEventsProvider> {

    @Override
    public IConditionChangeEventsProvider get() {
        // Always fails with a NullPointerException.
        throw null;
    }
}
