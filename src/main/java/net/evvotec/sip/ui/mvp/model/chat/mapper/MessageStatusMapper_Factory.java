/*
 * Dagger factory for MessageStatusMapper, which needs no dependencies: create() returns one shared
 * factory, and each get() builds a fresh mapper.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MessageStatusMapper_Factory implements Factory<MessageStatusMapper> {
    @Override
    public MessageStatusMapper get() {
        return new MessageStatusMapper();
    }

    public static MessageStatusMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder on first use, so INSTANCE is created lazily and only once.
     */
    public static final class InstanceHolder {
        public static final MessageStatusMapper_Factory INSTANCE = new MessageStatusMapper_Factory();
    }
}
