/*
 * Dagger factory that produces a new ContactConfBridgeMapper on every get call. Each mapper gets
 * the phone parser the injected provider returns at that call, and nothing is cached between
 * calls.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.confbridge;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.model.contact.IPhoneParser;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactConfBridgeMapper_Factory implements Factory<ContactConfBridgeMapper> {
    public final Provider<IPhoneParser> parserProvider;

    public ContactConfBridgeMapper_Factory(Provider<IPhoneParser> provider) {
        this.parserProvider = provider;
    }

    @Override // javax.inject.Provider, dagger.internal.Provider
    public ContactConfBridgeMapper get() {
        return new ContactConfBridgeMapper(this.parserProvider.get());
    }
}
