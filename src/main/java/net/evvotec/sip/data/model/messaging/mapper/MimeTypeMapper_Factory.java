/*
 * Dagger factory that builds a new MimeTypeMapper on each get(). create() returns one shared
 * factory instance from InstanceHolder, which the JVM initialises the first time it is used.
 */
package net.evvotec.sip.data.model.messaging.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class MimeTypeMapper_Factory implements Factory<MimeTypeMapper> {
    @Override
    public MimeTypeMapper get() {
        return new MimeTypeMapper();
    }

    public static MimeTypeMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    // Holds the single factory instance; nested-class initialisation defers its creation until
    // create() first reads it.
    public static final class InstanceHolder {
        public static final MimeTypeMapper_Factory INSTANCE = new MimeTypeMapper_Factory();
    }
}
