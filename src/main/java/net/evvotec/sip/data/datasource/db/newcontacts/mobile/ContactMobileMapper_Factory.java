/*
 * Builds a ContactMobileMapper around an IPhoneParser taken from its provider, constructing a new
 * mapper on each get call.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.mobile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.model.contact.IPhoneParser;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ContactMobileMapper_Factory implements Factory<ContactMobileMapper> {
    public final Provider parserProvider;

    public ContactMobileMapper_Factory(javax.inject.Provider parserProvider) {
        super();
        this.parserProvider = parserProvider;
    }

    @Override
    public final ContactMobileMapper get() {
        // The parser provider is read per call, not in the constructor, so the factory can be
        // created before any parser exists.
        return new ContactMobileMapper(((IPhoneParser)this.parserProvider.get()));
    }
}
