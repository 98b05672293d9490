/*
 * Dagger factory that builds a new DeltaMapper on each get() and hands it a DeltaOpAttributeMapper
 * from the shared attribute-mapper factory, so every DeltaMapper gets its own attribute mapper.
 */
package net.evvotec.sip.data.delta;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeltaMapper_Factory implements Factory<DeltaMapper> {
    public final Provider<DeltaOpAttributeMapper> mapperProvider;

    public DeltaMapper_Factory() {
        this.mapperProvider = DeltaOpAttributeMapper_Factory.InstanceHolder.instance;
    }

    @Override // dagger.internal.Factory, javax.inject.Provider
    public final DeltaMapper get() {
        return new DeltaMapper(this.mapperProvider.get());
    }
}
