/*
 * Builds FoundChannelsMapper instances for Dagger from four dependencies: an Android Context, a
 * ChatItemsMapper, a ContactDetailsPreparer and libphonenumber's PhoneNumberUtil. The constructor
 * only stores their providers. get() resolves all four again each time it is called and hands them
 * to a new mapper.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper;

import android.content.Context;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FoundChannelsMapper_Factory implements Factory<FoundChannelsMapper> {
    public final Provider<Context> contextProvider;

    public final Provider<ChatItemsMapper> chatItemsMapperProvider;

    public final Provider<ContactDetailsPreparer> contactDetailsPreparerProvider;

    public final Provider<PhoneNumberUtil> phoneNumberUtilProvider;

    public FoundChannelsMapper_Factory(dagger.internal.Provider<Context> contextProvider,
                                       Provider<ChatItemsMapper> chatItemsMapperProvider,
                                       Provider<ContactDetailsPreparer> contactDetailsPreparerProvider,
                                       dagger.internal.Provider<PhoneNumberUtil> phoneNumberUtilProvider) {
        this.contextProvider = contextProvider;
        this.chatItemsMapperProvider = chatItemsMapperProvider;
        this.contactDetailsPreparerProvider = contactDetailsPreparerProvider;
        this.phoneNumberUtilProvider = phoneNumberUtilProvider;
    }

    @Override
    public FoundChannelsMapper get() {
        // Arguments follow the FoundChannelsMapper constructor order. Unless the ChatItemsMapper
        // provider is scoped, each FoundChannelsMapper may receive its own ChatItemsMapper with
        // its own collaborators.
        return new FoundChannelsMapper(contextProvider.get(), chatItemsMapperProvider.get(), contactDetailsPreparerProvider.get(), phoneNumberUtilProvider.get());
    }
}
