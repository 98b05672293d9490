/*
 * Obtains the SMS channel participants transitions from the ManageChannelSmartRouter, choosing
 * them by a Boolean default-SMS-mode value read from booleanProvider. Both providers are consulted
 * on every get(), the router first. The flag is then passed straight to
 * getSmsChannelParticipantsScreenTransitions.
 */
package net.evvotec.sip.di.application.user.managechat;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.ui.mvp.transitions.managechat.NewSmsChannelParticipantsScreenTransitions;
import net.evvotec.sip.ui.navigation.managechat.ManageChannelSmartRouter;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ManageChatModule_ProvideNewSmsChannelParticipantsScreenTransitionsFactory implements Factory<NewSmsChannelParticipantsScreenTransitions> {
  public final ManageChatModule module;

  public final Provider<ManageChannelSmartRouter> routerProvider;

  public final Provider<Boolean> booleanProvider;

  public ManageChatModule_ProvideNewSmsChannelParticipantsScreenTransitionsFactory(
      ManageChatModule module, Provider<ManageChannelSmartRouter> routerProvider,
      Provider<Boolean> booleanProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
    this.booleanProvider = booleanProvider;
  }

  @Override
  public final NewSmsChannelParticipantsScreenTransitions get() {
    ManageChannelSmartRouter router = routerProvider.get();
    // The Boolean is auto-unboxed here, so a null from the provider throws NullPointerException
    // before the router is asked. A true or false value selects the router's matching variant.
    boolean defaultSmsMode = booleanProvider.get();
    return router.getSmsChannelParticipantsScreenTransitions(defaultSmsMode);
  }
}
