/*
 * Dagger factory for BunchHistoryRequestWrapper that keeps its MessagingModule. On each get() it
 * returns a new wrapper built with the no-argument constructor, so every request gets a separate
 * object.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.data.datasource.xmpp.wrappers.history.BunchHistoryRequestWrapper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MessagingModule_ProvideBunchHistoryRequestWrapperFactory
        implements Factory<BunchHistoryRequestWrapper> {
    public final MessagingModule module;

    public MessagingModule_ProvideBunchHistoryRequestWrapperFactory(MessagingModule module) {
        this.module = module;
    }

    @Override
    public BunchHistoryRequestWrapper get() {
        return new BunchHistoryRequestWrapper();
    }
}
