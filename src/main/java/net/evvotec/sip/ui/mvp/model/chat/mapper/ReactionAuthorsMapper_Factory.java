/*
 * Supplies ReactionAuthorsMapper instances to Dagger, each built around a ContactDetailsPreparer
 * taken from the stored provider at the moment get() runs.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReactionAuthorsMapper_Factory implements Factory<ReactionAuthorsMapper> {
    public final Provider<ContactDetailsPreparer> contactDetailsPreparerProvider;

    public ReactionAuthorsMapper_Factory(Provider<ContactDetailsPreparer> contactDetailsPreparerProvider) {

        this.contactDetailsPreparerProvider = contactDetailsPreparerProvider;
    }

    @Override
    public ReactionAuthorsMapper get() {
        // The provider is consulted on every call, so its scope decides whether authors mappers
        // share one preparer.
        return new ReactionAuthorsMapper(contactDetailsPreparerProvider.get());
    }
}
