/*
 * Hands out the company SMS contacts transitions owned by the ManageChannelSmartRouter taken from
 * routerProvider. get() adds no null check, so whatever the router returns, including null,
 * reaches the injection site.
 */
package net.evvotec.sip.di.application.user.managechat;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.ui.mvp.transitions.managechat.CompanySmsContactsScreenTransitions;
import net.evvotec.sip.ui.navigation.managechat.ManageChannelSmartRouter;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ManageChatModule_ProvideCompanySmsContactsScreenTransitionsFactory implements Factory<CompanySmsContactsScreenTransitions> {
  public final ManageChatModule module;

  public final Provider<ManageChannelSmartRouter> routerProvider;

  public ManageChatModule_ProvideCompanySmsContactsScreenTransitionsFactory(ManageChatModule module,
      Provider<ManageChannelSmartRouter> routerProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
  }

  @Override
  public final CompanySmsContactsScreenTransitions get() {
    ManageChannelSmartRouter router = routerProvider.get();
    return router.getCompanySmsContactsScreenTransitions();
  }
}
