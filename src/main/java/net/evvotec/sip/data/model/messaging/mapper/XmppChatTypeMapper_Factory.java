/*
 * Dagger factory for XmppChatTypeMapper with no dependencies: each get() returns a new mapper,
 * while create() always returns the one factory instance kept in InstanceHolder, created lazily on
 * first access.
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
public final class XmppChatTypeMapper_Factory implements Factory<XmppChatTypeMapper> {
    @Override
    public XmppChatTypeMapper get() {
        return new XmppChatTypeMapper();
    }

    public static XmppChatTypeMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static final class InstanceHolder {
        public static final XmppChatTypeMapper_Factory INSTANCE = new XmppChatTypeMapper_Factory();
    }
}
