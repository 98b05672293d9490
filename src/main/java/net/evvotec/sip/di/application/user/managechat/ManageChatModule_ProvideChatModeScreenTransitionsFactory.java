/*
 * Supplies NewMessageScreenTransitions by asking the ManageChannelSmartRouter from routerProvider
 * for its new-message transitions. The result is checked before it is returned, so a null from the
 * router fails here instead of being injected.
 */
package net.evvotec.sip.di.application.user.managechat;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.ui.mvp.transitions.managechat.NewMessageScreenTransitions;
import net.evvotec.sip.ui.navigation.managechat.ManageChannelSmartRouter;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ManageChatModule_ProvideChatModeScreenTransitionsFactory implements Factory<NewMessageScreenTransitions> {
  public final ManageChatModule module;

  public final Provider<ManageChannelSmartRouter> routerProvider;

  public ManageChatModule_ProvideChatModeScreenTransitionsFactory(ManageChatModule module,
      dagger.internal.Provider<ManageChannelSmartRouter> routerProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
  }

  @Override
  public final NewMessageScreenTransitions get() {
    ManageChannelSmartRouter router = routerProvider.get();
    NewMessageScreenTransitions transitions = router.getNewMessageScreenTransitions();
    // Throws NullPointerException when transitions is null. The company-SMS, SMS-name,
    // participants and contacts factories in this package return the router's value without such a
    // check.
    Preconditions.checkNotNullFromProvides(transitions);
    return transitions;
  }
}
