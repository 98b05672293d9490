/*
 * Dagger factory for DeltaOpAttributeMapper, which needs no dependencies.
 */
package net.evvotec.sip.data.delta;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeltaOpAttributeMapper_Factory implements Factory<DeltaOpAttributeMapper> {
    /**
     * Holds the one factory instance, created when the holder class is first used; get() still
     * returns a new mapper on every call.
     */
    public static final class InstanceHolder {
        public static final DeltaOpAttributeMapper_Factory instance = new DeltaOpAttributeMapper_Factory();
    }

    @Override // dagger.internal.Factory, javax.inject.Provider
    public final DeltaOpAttributeMapper get() {
        return new DeltaOpAttributeMapper();
    }
}
