/*
 * Supplies UiChatContactsMapper instances to Dagger, each built from an Android Context that the
 * stored provider yields when get() is called.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UiChatContactsMapper_Factory implements Factory<UiChatContactsMapper> {
    public final Provider<Context> contextProvider;

    public UiChatContactsMapper_Factory(dagger.internal.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public UiChatContactsMapper get() {
        // The Context provider is queried on every call and is not cached in this factory.
        return new UiChatContactsMapper(contextProvider.get());
    }
}
