/*
 * Supplies Dagger with an XmppExceptionDataMapper, built without arguments and without logging on
 * each get() call.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.data.model.messaging.exceptions.XmppExceptionDataMapper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MessagingModule_ProvideXmppExceptionDataMapperFactory implements Factory<XmppExceptionDataMapper> {
  public final MessagingModule module;

  public MessagingModule_ProvideXmppExceptionDataMapperFactory(MessagingModule module) {
    this.module = module;
  }

  /**
   * Every call yields a separate mapper instance; caching, if any, must come from the component
   * that uses this factory.
   */
  @Override
  public XmppExceptionDataMapper get() {
    return new XmppExceptionDataMapper();
  }
}
