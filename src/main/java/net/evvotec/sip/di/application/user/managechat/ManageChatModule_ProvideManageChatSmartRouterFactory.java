/*
 * Creates the ManageChannelSmartRouter that the screen-transition factories in this package query.
 * It combines the interacting-chats cache with a Cicerone Router, both fetched from providers on
 * each get(). A new router wrapper is returned per call.
 */
package net.evvotec.sip.di.application.user.managechat;

import com.github.terrakok.cicerone.Router;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.cache.IInteractingChatsCache;
import net.evvotec.sip.ui.navigation.managechat.ManageChannelSmartRouter;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ManageChatModule_ProvideManageChatSmartRouterFactory implements Factory<ManageChannelSmartRouter> {
  public final ManageChatModule module;

  public final Provider<IInteractingChatsCache> cacheProvider;

  public final Provider<Router> routerProvider;

  public ManageChatModule_ProvideManageChatSmartRouterFactory(ManageChatModule module,
      dagger.internal.Provider<IInteractingChatsCache> cacheProvider,
      dagger.internal.Provider<Router> routerProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public final ManageChannelSmartRouter get() {
    IInteractingChatsCache cache = cacheProvider.get();
    // The Cicerone Router carries out the screen commands. The wrapper only receives it here, so
    // the Router binding decides which navigation stack is driven.
    Router router = routerProvider.get();
    return new ManageChannelSmartRouter(cache, router);
  }
}
