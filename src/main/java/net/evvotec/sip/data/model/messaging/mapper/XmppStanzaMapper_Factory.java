/*
 * Dagger factory that builds a new XmppStanzaMapper on each get(), while create() always returns
 * the single factory instance kept in InstanceHolder.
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
public final class XmppStanzaMapper_Factory implements Factory<XmppStanzaMapper> {
    @Override
    public XmppStanzaMapper get() {
        return new XmppStanzaMapper();
    }

    public static XmppStanzaMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static final class InstanceHolder {
        public static final XmppStanzaMapper_Factory INSTANCE = new XmppStanzaMapper_Factory();
    }
}
