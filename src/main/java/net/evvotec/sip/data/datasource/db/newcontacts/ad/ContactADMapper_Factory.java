/*
 * Dagger factory that creates a new ContactADMapper on every get call and passes it the phone
 * parser the injected provider returns at that moment.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ad;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.model.contact.IPhoneParser;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactADMapper_Factory implements Factory<ContactADMapper> {
    /**
     * Queried once per get call. Its result is handed to the new mapper and not kept here.
     */
    public final Provider<IPhoneParser> parserProvider;

    public ContactADMapper_Factory(Provider<IPhoneParser> provider) {
        this.parserProvider = provider;
    }

    @Override // javax.inject.Provider, dagger.internal.Provider
    public ContactADMapper get() {
        return new ContactADMapper(this.parserProvider.get());
    }
}
