/*
 * Builds a MobileContactsSyncHelper from providers of a context, an AndroidPhoneBookReader and an
 * AndroidPhoneBookWriter. Each get call reads all three providers and constructs a new helper, so
 * whether helpers share a reader or writer depends on what the providers return.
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
public final class MobileContactsSyncHelper_Factory implements Factory<MobileContactsSyncHelper> {
    public final Provider contextProvider;
    public final Provider readerProvider;
    public final Provider writerProvider;

    public MobileContactsSyncHelper_Factory(dagger.internal.Provider contextProvider, dagger.internal.Provider readerProvider, dagger.internal.Provider writerProvider) {
        super();
        this.contextProvider = contextProvider;
        this.readerProvider = readerProvider;
        this.writerProvider = writerProvider;
    }

    @Override
    public final MobileContactsSyncHelper get() {
        // Arguments go in constructor order: context, reader, writer; a provider yielding the
        // wrong type fails here with a ClassCastException.
        return new MobileContactsSyncHelper(((Context)this.contextProvider.get()), ((AndroidPhoneBookReader)this.readerProvider.get()), ((AndroidPhoneBookWriter)this.writerProvider.get()));
    }
}
