/*
 * Dagger factory for DataManagerChatChunks. It holds providers for the chats, chat chunks and chat
 * boundaries table helpers and for the chunk data mapper. On every get call it asks each provider
 * once and passes the four results to a new DataManagerChatChunks. It keeps no instance between
 * calls.
 */
package net.evvotec.sip.data.datasource.db;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.db.helpers.IChatBoundariesTableHelper;
import net.evvotec.sip.data.datasource.db.helpers.IChatChunksTableHelper;
import net.evvotec.sip.data.datasource.db.helpers.IChatsTableHelper;
import net.evvotec.sip.data.model.messaging.mapper.ChatChunksDataMapper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataManagerChatChunks_Factory implements Factory<DataManagerChatChunks> {
  public final Provider<IChatsTableHelper> chatsHelperProvider;

  public final Provider<IChatChunksTableHelper> chatChunksHelperProvider;

  public final Provider<IChatBoundariesTableHelper> chatBoundariesHelperProvider;

  public final Provider<ChatChunksDataMapper> mapperProvider;

  public DataManagerChatChunks_Factory(Provider<IChatsTableHelper> chatsHelperProvider,
      Provider<IChatChunksTableHelper> chatChunksHelperProvider,
      Provider<IChatBoundariesTableHelper> chatBoundariesHelperProvider,
      Provider<ChatChunksDataMapper> mapperProvider) {
    this.chatsHelperProvider = chatsHelperProvider;
    this.chatChunksHelperProvider = chatChunksHelperProvider;
    this.chatBoundariesHelperProvider = chatBoundariesHelperProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public final DataManagerChatChunks get() {
    // Providers are read in constructor order; whether each returns a shared or a new object
    // depends on how it was bound, not on this factory.
    return new DataManagerChatChunks(chatsHelperProvider.get(), chatChunksHelperProvider.get(), chatBoundariesHelperProvider.get(), mapperProvider.get());
  }
}
