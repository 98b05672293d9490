/*
 * Dagger factory that returns a new ContactItemsDataMapper on each get(), built from the Context
 * its provider yields at that moment.
 */
package net.evvotec.sip.di.application.user;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.ui.mvp.model.contact.mapper.ContactItemsDataMapper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactsLoaderModule_ProvideContactItemsDataMapperFactory
        implements Factory<ContactItemsDataMapper> {
    public final ContactsLoaderModule module;

    /**
     * Declared as javax.inject.Provider, yet it is assigned the dagger.internal.Provider that the
     * constructor receives.
     */
    public final Provider<Context> contextProvider;

    public ContactsLoaderModule_ProvideContactItemsDataMapperFactory(ContactsLoaderModule module,
            dagger.internal.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public ContactItemsDataMapper get() {
        return new ContactItemsDataMapper(contextProvider.get());
    }
}
