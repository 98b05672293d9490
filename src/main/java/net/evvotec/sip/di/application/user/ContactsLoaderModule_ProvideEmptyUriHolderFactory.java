/*
 * Dagger factory for IEmptyUriHolder that needs no dependency beyond its module. Each get() writes
 * a debug line through the module's logger and then returns a new EmptyUriHolder.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.db.contacts.EmptyUriHolder;
import net.evvotec.sip.db.contacts.IEmptyUriHolder;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactsLoaderModule_ProvideEmptyUriHolderFactory implements Factory<IEmptyUriHolder> {
    public final ContactsLoaderModule module;

    public ContactsLoaderModule_ProvideEmptyUriHolderFactory(ContactsLoaderModule module) {
        this.module = module;
    }

    @Override
    public IEmptyUriHolder get() {
        // This reads the module's public logger, which is set when the ContactsLoaderModule is
        // constructed, so module must not be null here.
        module.logger.debug("[ContactsLoaderModule.provideEmptyUriHolder]", null);
        return new EmptyUriHolder();
    }
}
