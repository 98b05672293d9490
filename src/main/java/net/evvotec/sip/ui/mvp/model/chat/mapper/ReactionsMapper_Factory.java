/*
 * Dagger factory for ReactionsMapper, which has no dependencies: create() returns one shared
 * factory whose get() builds a new mapper each time.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReactionsMapper_Factory implements Factory<ReactionsMapper> {
    @Override
    public ReactionsMapper get() {
        return new ReactionsMapper();
    }

    public static ReactionsMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built by the JVM on first access to this class, once and
     * thread-safely.
     */
    public static final class InstanceHolder {
        public static final ReactionsMapper_Factory INSTANCE = new ReactionsMapper_Factory();
    }
}
