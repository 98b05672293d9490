/*
 * Provides InteractingChatsCache objects for Dagger; the factory itself is one shared instance,
 * while each get() builds a fresh cache that needs no dependencies.
 */
package net.evvotec.sip.data.datasource.storages.cache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class InteractingChatsCache_Factory implements Factory<InteractingChatsCache> {

    public static InteractingChatsCache_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The nested holder class creates INSTANCE on first use, and JVM class loading makes that
     * happen once.
     */
    public static final class InstanceHolder {
        public static final InteractingChatsCache_Factory INSTANCE = new InteractingChatsCache_Factory();
    }

    @Override // javax.inject.Provider
    public final InteractingChatsCache get() {
        return new InteractingChatsCache();
    }
}
