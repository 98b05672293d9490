/*
 * Dagger factory that builds a new XmppIPSMapper on each get(), resolving the entity mapper
 * dependency from its provider at call time.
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
public final class XmppIPSMapper_Factory implements Factory<XmppIPSMapper> {
    public final Provider<IXmppEntityMapper> xmppEntityMapperProvider;

    public XmppIPSMapper_Factory(Provider<IXmppEntityMapper> xmppEntityMapperProvider) {
        this.xmppEntityMapperProvider = xmppEntityMapperProvider;
    }

    @Override
    public XmppIPSMapper get() {
        return new XmppIPSMapper(xmppEntityMapperProvider.get());
    }
}
