/*
 * Supplies an IXmppConnectionHolder by creating a XmppConnectionHolderImpl with no arguments. The
 * module is kept but not used.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.data.datasource.xmpp.connection.IXmppConnectionHolder;
import net.evvotec.sip.data.datasource.xmpp.connection.XmppConnectionHolderImpl;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MessagingModule_ProvideIXmppConnectionHolderFactory implements Factory<IXmppConnectionHolder> {

    public final MessagingModule module;

    public MessagingModule_ProvideIXmppConnectionHolderFactory(MessagingModule module) {
        this.module = module;
    }

    @Override
    public IXmppConnectionHolder get() {
        // Every call returns a new, separate holder. Shared connection state only exists if
        // callers reuse one instance.
        return new XmppConnectionHolderImpl();
    }
}
