/*
 * Supplies an IPresenceRefresher by constructing a PresenceRefresher with no dependencies. The
 * module is stored but not used.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.domain.interactors.messaging.presence.IPresenceRefresher;
import net.evvotec.sip.domain.interactors.messaging.presence.PresenceRefresher;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MessagingModule_ProvidePresenceRefresherFactory implements Factory<IPresenceRefresher> {

    public final MessagingModule module;

    public MessagingModule_ProvidePresenceRefresherFactory(MessagingModule module) {
        this.module = module;
    }

    @Override
    public IPresenceRefresher get() {
        // A new refresher is made on every call, so no state carries over between instances.
        return new PresenceRefresher();
    }
}
