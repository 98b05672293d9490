/*
 * Builds an AndroidPhoneBookReader, creating a new reader on every get call with whatever context
 * the provider returns at that moment.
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
public final class AndroidPhoneBookReader_Factory implements Factory<AndroidPhoneBookReader> {
    public final Provider contextProvider;

    public AndroidPhoneBookReader_Factory(dagger.internal.Provider contextProvider) {
        super();
        this.contextProvider = contextProvider;
    }

    @Override
    public final AndroidPhoneBookReader get() {
        // The cast fails with a ClassCastException if the provider yields something other than a
        // Context.
        return new AndroidPhoneBookReader(((Context)this.contextProvider.get()));
    }
}
