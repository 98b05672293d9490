/*
 * Dagger factory for XmppDomainMapper that keeps providers for its three dependencies and resolves
 * them anew on each get() call. Because the factory caches nothing, every get() builds a new
 * mapper from whatever the providers return at that moment.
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
public final class XmppDomainMapper_Factory implements Factory<XmppDomainMapper> {
    public final Provider<MimeTypeMapper> mimeTypeMapperProvider;

    public final Provider<DeltaMapper> deltaMapperProvider;

    public final Provider<DbMessageDataMapper> dbMessageDataMapperProvider;

    public XmppDomainMapper_Factory(dagger.internal.Provider<MimeTypeMapper> mimeTypeMapperProvider,
                                    Provider<DeltaMapper> deltaMapperProvider,
                                    dagger.internal.Provider<DbMessageDataMapper> dbMessageDataMapperProvider) {
        this.mimeTypeMapperProvider = mimeTypeMapperProvider;
        this.deltaMapperProvider = deltaMapperProvider;
        this.dbMessageDataMapperProvider = dbMessageDataMapperProvider;
    }

    @Override
    public XmppDomainMapper get() {
        // Arguments go in constructor order: mime type mapper, delta mapper, then database message
        // data mapper; swapping them would not match the XmppDomainMapper constructor's parameter
        // list.
        return new XmppDomainMapper(mimeTypeMapperProvider.get(), deltaMapperProvider.get(), dbMessageDataMapperProvider.get());
    }
}
