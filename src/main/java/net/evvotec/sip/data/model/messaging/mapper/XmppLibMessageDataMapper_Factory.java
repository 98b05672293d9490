/*
 * Dagger factory for XmppLibMessageDataMapper that holds providers for its five dependencies:
 * stanza, domain, message extension and entity mappers plus the delta mapper. The providers are
 * queried only inside get(), so constructing the factory creates no mappers, and each get() builds
 * a new XmppLibMessageDataMapper from the current provider results.
 */
package net.evvotec.sip.data.model.messaging.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.delta.DeltaMapper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class XmppLibMessageDataMapper_Factory implements Factory<XmppLibMessageDataMapper> {
    public final Provider<IXmppStanzaMapper> xmppStanzaMapperProvider;

    public final Provider<IXmppDomainMapper> xmppDomainMapperProvider;

    public final Provider<IXmppMessageExtensionMapper> xmppMessageExtensionMapperProvider;

    public final Provider<IXmppEntityMapper> xmppEntityMapperProvider;

    public final Provider<DeltaMapper> deltaMapperProvider;

    public XmppLibMessageDataMapper_Factory(
            Provider<IXmppStanzaMapper> xmppStanzaMapperProvider,
            Provider<IXmppDomainMapper> xmppDomainMapperProvider,
            Provider<IXmppMessageExtensionMapper> xmppMessageExtensionMapperProvider,
            dagger.internal.Provider<IXmppEntityMapper> xmppEntityMapperProvider,
            Provider<DeltaMapper> deltaMapperProvider) {
        this.xmppStanzaMapperProvider = xmppStanzaMapperProvider;
        this.xmppDomainMapperProvider = xmppDomainMapperProvider;
        this.xmppMessageExtensionMapperProvider = xmppMessageExtensionMapperProvider;
        this.xmppEntityMapperProvider = xmppEntityMapperProvider;
        this.deltaMapperProvider = deltaMapperProvider;
    }

    @Override
    public XmppLibMessageDataMapper get() {
        // Arguments follow the constructor order of XmppLibMessageDataMapper exactly, with the
        // four XMPP mappers first and the delta mapper last.
        return new XmppLibMessageDataMapper(xmppStanzaMapperProvider.get(), xmppDomainMapperProvider.get(),
                xmppMessageExtensionMapperProvider.get(), xmppEntityMapperProvider.get(), deltaMapperProvider.get());
    }
}
