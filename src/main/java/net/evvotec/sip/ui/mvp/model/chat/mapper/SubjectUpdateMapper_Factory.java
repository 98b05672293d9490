/*
 * Dagger factory for SubjectUpdateMapper, which needs no dependencies: create() returns one shared
 * factory, which ChatItemsMapper_Factory uses directly, and each get() builds a new mapper.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SubjectUpdateMapper_Factory implements Factory<SubjectUpdateMapper> {
    @Override
    public SubjectUpdateMapper get() {
        return new SubjectUpdateMapper();
    }

    public static SubjectUpdateMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Lazy holder: the JVM creates INSTANCE on first use of this class, exactly once.
     */
    public static final class InstanceHolder {
        public static final SubjectUpdateMapper_Factory INSTANCE = new SubjectUpdateMapper_Factory();
    }
}
