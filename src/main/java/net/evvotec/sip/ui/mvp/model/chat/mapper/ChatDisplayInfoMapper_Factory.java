/*
 * Dagger factory for ChatDisplayInfoMapper, which takes no dependencies: create() hands out one
 * shared factory, and each get() on it builds a new mapper.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChatDisplayInfoMapper_Factory implements Factory<ChatDisplayInfoMapper> {
    @Override
    public ChatDisplayInfoMapper get() {
        return new ChatDisplayInfoMapper();
    }

    public static ChatDisplayInfoMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM initializes INSTANCE only on first access to this class, once and
     * thread-safely.
     */
    public static final class InstanceHolder {
        public static final ChatDisplayInfoMapper_Factory INSTANCE = new ChatDisplayInfoMapper_Factory();
    }
}
