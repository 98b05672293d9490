/*
 * Builds an AndroidPhoneBookFavoritesAndPPNsStorage for dependency injection from three providers:
 * a context, a phone-book reader and a phone-book writer. Each get call asks every provider for
 * its value and constructs a new storage, so how instances are shared depends on the providers
 * passed in.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.mobile;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AndroidPhoneBookFavoritesAndPPNsStorage_Factory implements Factory<AndroidPhoneBookFavoritesAndPPNsStorage> {
    public final Provider contextProvider;
    public final Provider readerProvider;
    public final Provider writerProvider;

    public AndroidPhoneBookFavoritesAndPPNsStorage_Factory(dagger.internal.Provider contextProvider, javax.inject.Provider readerProvider, javax.inject.Provider writerProvider) {
        super();
        this.contextProvider = contextProvider;
        this.readerProvider = readerProvider;
        this.writerProvider = writerProvider;
    }

    @Override
    public final AndroidPhoneBookFavoritesAndPPNsStorage get() {
        // Provider values are cast to the constructor's parameter types in the order context,
        // reader, writer; a provider of the wrong type fails here with a ClassCastException.
        return new AndroidPhoneBookFavoritesAndPPNsStorage(((Context)this.contextProvider.get()), ((AndroidPhoneBookReader)this.readerProvider.get()), ((AndroidPhoneBookWriter)this.writerProvider.get()));
    }
}
