/*
 * Provides an XmppConfigurationHolder built around the global storage that storageProvider returns
 * on each get() call.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.IGlobalStorage;
import net.evvotec.sip.data.datasource.xmpp.gateways.XmppConfigurationHolder;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class MessagingModule_ProvideXmppConfigurationHolderFactory implements Factory<XmppConfigurationHolder> {
  public final MessagingModule module;

  /**
   * Global storage the holder is constructed with; queried once per get().
   */
  public final Provider<IGlobalStorage> storageProvider;

  public MessagingModule_ProvideXmppConfigurationHolderFactory(MessagingModule module,
      dagger.internal.Provider<IGlobalStorage> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public XmppConfigurationHolder get() {
    // Whatever the provider returns is handed unchanged to the holder constructor, and a new
    // holder results each time.
    IGlobalStorage storage = storageProvider.get();
    return new XmppConfigurationHolder(storage);
  }
}
