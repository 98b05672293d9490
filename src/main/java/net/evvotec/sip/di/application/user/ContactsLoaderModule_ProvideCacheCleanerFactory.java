/*
 * Dagger factory for ICacheCleaner that builds a CacheCleaner from a Glide instance and an
 * IEmptyUriHolder. Both providers are stored at construction and read only inside get(), so each
 * call returns a new CacheCleaner.
 */
package net.evvotec.sip.di.application.user;

import com.bumptech.glide.Glide;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.db.contacts.IEmptyUriHolder;
import net.evvotec.sip.domain.interactors.main.CacheCleaner;
import net.evvotec.sip.domain.interactors.main.ICacheCleaner;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactsLoaderModule_ProvideCacheCleanerFactory
        implements Factory<ICacheCleaner> {
    public final ContactsLoaderModule module;

    public final Provider<Glide> glideProvider;

    public final Provider<IEmptyUriHolder> emptyUriHolderProvider;

    public ContactsLoaderModule_ProvideCacheCleanerFactory(ContactsLoaderModule module,
            Provider<Glide> glideProvider, dagger.internal.Provider<IEmptyUriHolder> emptyUriHolderProvider) {
        this.module = module;
        this.glideProvider = glideProvider;
        this.emptyUriHolderProvider = emptyUriHolderProvider;
    }

    @Override
    public ICacheCleaner get() {
        // Arguments follow the CacheCleaner constructor order: Glide first, then the empty-URI
        // holder.
        return new CacheCleaner(glideProvider.get(), emptyUriHolderProvider.get());
    }
}
