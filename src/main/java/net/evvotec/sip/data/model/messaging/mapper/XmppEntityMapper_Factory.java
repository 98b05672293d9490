/*
 * Dagger factory that builds a new XmppEntityMapper on each get(), passing in the message
 * extension mapper its single provider returns at that moment.
 */
package net.evvotec.sip.data.model.messaging.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class XmppEntityMapper_Factory implements Factory<XmppEntityMapper> {
    public final Provider<IXmppMessageExtensionMapper> xmppMessageExtensionMapperProvider;

    public XmppEntityMapper_Factory(
            dagger.internal.Provider<IXmppMessageExtensionMapper> xmppMessageExtensionMapperProvider) {
        this.xmppMessageExtensionMapperProvider = xmppMessageExtensionMapperProvider;
    }

    @Override
    public XmppEntityMapper get() {
        return new XmppEntityMapper(xmppMessageExtensionMapperProvider.get());
    }
}
