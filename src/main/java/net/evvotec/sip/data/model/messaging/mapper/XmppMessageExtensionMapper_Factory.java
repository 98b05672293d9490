/*
 * Dagger factory that builds a new XmppMessageExtensionMapper on each get(); create() always
 * returns one shared factory from InstanceHolder, which is initialised on first use.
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
public final class XmppMessageExtensionMapper_Factory implements Factory<XmppMessageExtensionMapper> {
    @Override
    public XmppMessageExtensionMapper get() {
        return new XmppMessageExtensionMapper();
    }

    public static XmppMessageExtensionMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static final class InstanceHolder {
        public static final XmppMessageExtensionMapper_Factory INSTANCE = new XmppMessageExtensionMapper_Factory();
    }
}
