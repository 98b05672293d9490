/*
 * Dagger factory that builds a new ContactADDataSource on every get call, fetching a dao from the
 * injected provider each time instead of caching either.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ad;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactADDataSource_Factory implements Factory<ContactADDataSource> {
    public final Provider<ContactADDao> daoProvider;

    /**
     * Accepts Dagger's internal provider type and stores it as a javax.inject.Provider.
     */
    public ContactADDataSource_Factory(dagger.internal.Provider<ContactADDao> provider) {
        this.daoProvider = provider;
    }

    @Override // javax.inject.Provider, dagger.internal.Provider
    public ContactADDataSource get() {
        return new ContactADDataSource(this.daoProvider.get());
    }
}
