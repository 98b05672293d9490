/*
 * Dagger factory that builds a new ContactConfBridgeDataSource on every get call, pulling a dao
 * from the injected provider each time. The provider is its only state.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.confbridge;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactConfBridgeDataSource_Factory implements Factory<ContactConfBridgeDataSource> {
    public final Provider<ContactConfBridgeDao> daoProvider;

    /**
     * Takes Dagger's internal provider type and keeps it as a javax.inject.Provider.
     */
    public ContactConfBridgeDataSource_Factory(dagger.internal.Provider<ContactConfBridgeDao> provider) {
        this.daoProvider = provider;
    }

    @Override // javax.inject.Provider, dagger.internal.Provider
    public ContactConfBridgeDataSource get() {
        return new ContactConfBridgeDataSource(this.daoProvider.get());
    }
}
