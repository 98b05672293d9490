/*
 * Declares a Dagger factory type for CallThroughInteractor that stores no providers, so it
 * receives no dependencies through a constructor.
 */
package net.evvotec.sip.domain.interactors.settings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CallThroughInteractor_Factory implements Factory<CallThroughInteractor> {
    @Override // javax.inject.Provider
    public final CallThroughInteractor get() {
        throw null;
    }
}
