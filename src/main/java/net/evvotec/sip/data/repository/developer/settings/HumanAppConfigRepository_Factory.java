package net.evvotec.sip.data.repository.developer.settings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory bound to HumanAppConfigRepository; it holds no providers.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class HumanAppConfigRepository_Factory implements Factory<HumanAppConfigRepository> {
    @Override
    public HumanAppConfigRepository get() {
        throw null;
    }
}
