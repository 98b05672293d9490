/*
 * Builds an AndroidPhoneBookWriter from a context and an AndroidPhoneBookReader, each obtained
 * from its provider. A new writer is constructed on every get call, and the reader provider is
 * queried each time, so the writer shares a reader with other objects only if that provider
 * returns the same instance.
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
public final class AndroidPhoneBookWriter_Factory implements Factory<AndroidPhoneBookWriter> {
    public final Provider contextProvider;
    public final Provider readerProvider;

    public AndroidPhoneBookWriter_Factory(dagger.internal.Provider contextProvider, javax.inject.Provider readerProvider) {
        super();
        this.contextProvider = contextProvider;
        this.readerProvider = readerProvider;
    }

    @Override
    public final AndroidPhoneBookWriter get() {
        return new AndroidPhoneBookWriter(((Context)this.contextProvider.get()), ((AndroidPhoneBookReader)this.readerProvider.get()));
    }
}
