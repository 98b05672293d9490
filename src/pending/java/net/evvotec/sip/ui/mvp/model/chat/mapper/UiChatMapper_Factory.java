/*
 * Builds UiChatMapper instances for Dagger from a ChatItemsMapper and a MessageStatusMapper,
 * storing only their providers and resolving both whenever a mapper is requested.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UiChatMapper_Factory implements Factory<UiChatMapper> {
    public final Provider<ChatItemsMapper> chatItemsMapperProvider;

    public final Provider<MessageStatusMapper> messageStatusMapperProvider;

    public UiChatMapper_Factory(Provider<ChatItemsMapper> chatItemsMapperProvider,
                                dagger.internal.Provider<MessageStatusMapper> messageStatusMapperProvider) {

        this.chatItemsMapperProvider = chatItemsMapperProvider;
        this.messageStatusMapperProvider = messageStatusMapperProvider;
    }

    @Override
    public UiChatMapper get() {
        // Arguments follow the UiChatMapper constructor order. Each call may trigger a full
        // ChatItemsMapper build, with all its collaborators, unless that provider is scoped.
        return new UiChatMapper(chatItemsMapperProvider.get(), messageStatusMapperProvider.get());
    }
}
