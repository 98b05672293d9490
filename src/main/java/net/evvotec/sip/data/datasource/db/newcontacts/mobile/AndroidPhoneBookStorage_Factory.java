/*
 * Builds an AndroidPhoneBookStorage from a context provider and a phone-number parser provider.
 * Every get call fetches values from both providers and constructs a new storage, so sharing
 * depends on the providers supplied.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.mobile;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.model.contact.IPhoneParser;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AndroidPhoneBookStorage_Factory implements Factory<AndroidPhoneBookStorage> {
    public final Provider contextProvider;
    public final Provider parserProvider;

    public AndroidPhoneBookStorage_Factory(dagger.internal.Provider contextProvider, dagger.internal.Provider parserProvider) {
        super();
        this.contextProvider = contextProvider;
        this.parserProvider = parserProvider;
    }

    @Override
    public final AndroidPhoneBookStorage get() {
        // Context comes first and the parser second, matching the constructor's parameter order; a
        // wrongly typed provider value throws ClassCastException.
        return new AndroidPhoneBookStorage(((Context)this.contextProvider.get()), ((IPhoneParser)this.parserProvider.get()));
    }
}
