/*
 * Dagger factory that builds a new MessagingNavigationHistory on every get call, with no
 * dependencies to pass in.
 */
package net.evvotec.sip.ui.mvp.presenters.messaging;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class MessagingNavigationHistory_Factory implements Factory<MessagingNavigationHistory> {
  @Override
  public final MessagingNavigationHistory get() {
    return new MessagingNavigationHistory();
  }

  public static MessagingNavigationHistory_Factory create() {
    // Every caller gets the same stateless factory, which is created when InstanceHolder is first
    // loaded.
    return InstanceHolder.INSTANCE;
  }

  public static final class InstanceHolder {
    public static final MessagingNavigationHistory_Factory INSTANCE = new MessagingNavigationHistory_Factory();
  }
}
