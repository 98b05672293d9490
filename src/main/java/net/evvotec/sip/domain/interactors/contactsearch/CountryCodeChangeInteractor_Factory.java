/*
 * Dagger factory for CountryCodeChangeInteractor with no provider fields and only the implicit
 * no-argument constructor; the empty metadata annotations record no scope or qualifiers.
 */
package net.evvotec.sip.domain.interactors.contactsearch;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CountryCodeChangeInteractor_Factory implements Factory<CountryCodeChangeInteractor> {
    @Override // javax.inject.Provider
    public final CountryCodeChangeInteractor get() {
        throw null;
    }
}
