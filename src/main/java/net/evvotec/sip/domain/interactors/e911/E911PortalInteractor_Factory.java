/*
 * Dagger factory for E911PortalInteractor; it keeps no providers, so nothing is passed in, and its
 * empty metadata annotations mark the binding unscoped and unqualified.
 */
package net.evvotec.sip.domain.interactors.e911;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class E911PortalInteractor_Factory implements Factory<E911PortalInteractor> {
    @Override // javax.inject.Provider
    public final E911PortalInteractor get() {
        throw null;
    }
}
