/*
 * Obtains the SMS contacts transitions from the ManageChannelSmartRouter, passing it the Boolean
 * default-SMS-mode flag from booleanFactory. Apart from the field name and the router method
 * called, it works like the participants factory: the router is fetched first, then the flag, and
 * the result is returned directly without a null check.
 */
package net.evvotec.sip.di.application.user.managechat;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.ui.mvp.transitions.managechat.SmsContactsScreenTransitions;
import net.evvotec.sip.ui.navigation.managechat.ManageChannelSmartRouter;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ManageChatModule_ProvideSmsContactsScreenTransitionsFactory implements Factory<SmsContactsScreenTransitions> {
  public final ManageChatModule module;

  public final Provider<ManageChannelSmartRouter> routerProvider;

  public final Provider<Boolean> booleanFactory;

  /**
   * Takes the provider of the fixed default-SMS-mode Boolean (an InstanceFactory in the
   * component).
   */
  public ManageChatModule_ProvideSmsContactsScreenTransitionsFactory(ManageChatModule module,
      Provider<ManageChannelSmartRouter> routerProvider, Provider<Boolean> booleanFactory) {
    this.module = module;
    this.routerProvider = routerProvider;
    this.booleanFactory = booleanFactory;
  }

  @Override
  public final SmsContactsScreenTransitions get() {
    ManageChannelSmartRouter router = routerProvider.get();
    // The Boolean is unboxed on assignment, so a null value throws NullPointerException before
    // getSmsContactsScreenTransitions runs.
    boolean defaultSmsMode = booleanFactory.get();
    return router.getSmsContactsScreenTransitions(defaultSmsMode);
  }
}
