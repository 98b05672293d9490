/*
 * Stateless Dagger factory for PrivateContactsDataTypesMapper. One shared factory instance,
 * reached through create, builds a new mapper with no arguments on every get call.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.common;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PrivateContactsDataTypesMapper_Factory implements Factory<PrivateContactsDataTypesMapper> {

    /**
     * The holder delays creating the shared instance until create first touches it. JVM class
     * initialization guarantees that creation happens only once.
     */
    public static final class InstanceHolder {
        public static final PrivateContactsDataTypesMapper_Factory INSTANCE = new PrivateContactsDataTypesMapper_Factory();
    }

    public static PrivateContactsDataTypesMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    @Override // javax.inject.Provider, dagger.internal.Provider
    public PrivateContactsDataTypesMapper get() {
        return new PrivateContactsDataTypesMapper();
    }
}
