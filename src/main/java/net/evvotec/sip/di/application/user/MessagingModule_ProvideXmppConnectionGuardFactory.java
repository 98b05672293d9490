/*
 * Supplies an XmppConnectionGuard wrapped around the IXmppConnectionProvider that Dagger resolves.
 * A new guard is created on each get() call.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.xmpp.connection.IXmppConnectionProvider;
import net.evvotec.sip.data.datasource.xmpp.connection.XmppConnectionGuard;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class MessagingModule_ProvideXmppConnectionGuardFactory implements Factory<XmppConnectionGuard> {
  public final MessagingModule module;

  /**
   * A provider of an IXmppConnectionProvider; its get() yields the connection provider itself, not
   * a connection.
   */
  public final Provider<IXmppConnectionProvider> connectionProviderProvider;

  public MessagingModule_ProvideXmppConnectionGuardFactory(MessagingModule module,
      dagger.internal.Provider<IXmppConnectionProvider> connectionProviderProvider) {
    this.module = module;
    this.connectionProviderProvider = connectionProviderProvider;
  }

  @Override
  public XmppConnectionGuard get() {
    // Guards are never reused here. Two get() calls give two guards, even if both receive the same
    // connection provider.
    IXmppConnectionProvider connectionProvider = connectionProviderProvider.get();
    return new XmppConnectionGuard(connectionProvider);
  }
}
