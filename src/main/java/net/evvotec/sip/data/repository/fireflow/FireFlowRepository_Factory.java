package net.evvotec.sip.data.repository.fireflow;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory bound to FireFlowRepository; it holds no providers.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FireFlowRepository_Factory implements Factory<FireFlowRepository> {
    @Override
    public FireFlowRepository get() {
        throw null;
    }
}
