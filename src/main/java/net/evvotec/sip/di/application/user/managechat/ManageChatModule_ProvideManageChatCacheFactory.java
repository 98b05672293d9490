/*
 * Provides the chat-management cache by constructing a ManageChatCache with no arguments. Each
 * get() builds a new cache and this factory keeps no instance, so sharing one cache relies on the
 * binding's scope in the component.
 */
package net.evvotec.sip.di.application.user.managechat;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.data.datasource.storages.cache.IManageChatCache;
import net.evvotec.sip.data.datasource.storages.cache.ManageChatCache;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ManageChatModule_ProvideManageChatCacheFactory implements Factory<IManageChatCache> {
  public final ManageChatModule module;

  public ManageChatModule_ProvideManageChatCacheFactory(ManageChatModule module) {
    this.module = module;
  }

  @Override
  public final IManageChatCache get() {
    return new ManageChatCache();
  }
}
