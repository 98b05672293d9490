/*
 * Returns the transitions for the new SMS channel name screen, taken from the
 * ManageChannelSmartRouter supplied by routerProvider. No object is built here: the router decides
 * which transitions instance comes back, and get() passes it on without a null check.
 */
package net.evvotec.sip.di.application.user.managechat;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.ui.mvp.transitions.managechat.NewSmsChannelNameScreenTransitions;
import net.evvotec.sip.ui.navigation.managechat.ManageChannelSmartRouter;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ManageChatModule_ProvideNewSmsChannelNameScreenTransitionsFactory implements Factory<NewSmsChannelNameScreenTransitions> {
  public final ManageChatModule module;

  public final Provider<ManageChannelSmartRouter> routerProvider;

  public ManageChatModule_ProvideNewSmsChannelNameScreenTransitionsFactory(ManageChatModule module,
      Provider<ManageChannelSmartRouter> routerProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
  }

  @Override
  public final NewSmsChannelNameScreenTransitions get() {
    // A fresh router is obtained per call only if its binding is unscoped.
    ManageChannelSmartRouter router = routerProvider.get();
    return router.getNewSmsChannelNameScreenTransitions();
  }
}
