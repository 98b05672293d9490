package net.evvotec.sip.data.repository.messaging;

import java.util.Objects;

import net.evvotec.sip.data.datasource.storages.cache.IInteractingChatsCache;
import net.evvotec.sip.data.datasource.storages.cache.IManageChatCache;
import net.evvotec.sip.domain.model.contact.newcontact.Contact;
import net.evvotec.sip.domain.model.smschannel.ProvisionalSmsChannelContact;
import net.evvotec.sip.domain.repository.messaging.IManageChatRepository;

import rx.Completable;
import rx.Single;

/**
 * Load, save and clear calls go through IManageChatCache. Interaction tracking goes straight to
 * IInteractingChatsCache and runs immediately rather than returning an Rx type.
 */
public class ManageChatRepository implements IManageChatRepository {
    public final IInteractingChatsCache interactingChatsCache;
    public final IManageChatCache manageChatCache;

    public ManageChatRepository(IInteractingChatsCache interactingChatsCache, IManageChatCache manageChatCache) {
        this.interactingChatsCache = interactingChatsCache;
        this.manageChatCache = manageChatCache;
    }

    @Override
    public final Single loadChats() {
        IManageChatCache iManageChatCache = this.manageChatCache;
        // If the cache field is null, this throws NullPointerException at call time, before any
        // Single is built.
        Objects.requireNonNull(iManageChatCache);
        // Only this integer separates loadChats from loadChatPage (1) and loadArchivedChats (2),
        // which build the same query class.
        return Single.j(new ManageChatCacheQuery(iManageChatCache, 0));
    }

    @Override
    public final Completable clearChats() {
        IManageChatCache iManageChatCache = this.manageChatCache;
        Objects.requireNonNull(iManageChatCache);
        // clearChats, saveChats and clearChatPage share ManageChatCacheAction and differ only in
        // this integer: 2, 0 and 1 respectively.
        return Completable.p(new ManageChatCacheAction(iManageChatCache, 2));
    }

    @Override
    public final Completable saveChats() {
        IManageChatCache iManageChatCache = this.manageChatCache;
        Objects.requireNonNull(iManageChatCache);
        return Completable.p(new ManageChatCacheAction(iManageChatCache, 0));
    }

    @Override
    public final Single loadChatPage() {
        IManageChatCache iManageChatCache = this.manageChatCache;
        Objects.requireNonNull(iManageChatCache);
        return Single.j(new ManageChatCacheQuery(iManageChatCache, 1));
    }

    @Override
    public final Completable clearChatPage() {
        IManageChatCache iManageChatCache = this.manageChatCache;
        Objects.requireNonNull(iManageChatCache);
        return Completable.p(new ManageChatCacheAction(iManageChatCache, 1));
    }

    @Override
    public final Single loadArchivedChats() {
        IManageChatCache iManageChatCache = this.manageChatCache;
        Objects.requireNonNull(iManageChatCache);
        return Single.j(new ManageChatCacheQuery(iManageChatCache, 2));
    }

    @Override
    public final Completable addProvisionalContact(ProvisionalSmsChannelContact contact) {
        // Passes 1 where removeProvisionalContact passes 0 to the same action class.
        return Completable.p(new ProvisionalContactAction(this, contact, 1));
    }

    @Override
    public final Completable updateChat(String id, String chatName, boolean isArchive) {
        return Completable.p(new UpdateChatAction(this, id, chatName, isArchive));
    }

    @Override
    public final void startInteracting(String chatId) {
        // Acts synchronously on the cache. startInteracting and stopInteracting are the only
        // methods here that return no Rx type.
        interactingChatsCache.startInteracting(chatId);
    }

    @Override
    public final Completable deleteChat(String id) {
        // deleteChat and renameChat share ChatIdAction and differ only in the trailing 0 or 1.
        return Completable.p(new ChatIdAction(this, id, 0));
    }

    @Override
    public final Single getInteractingChats() {
        return Single.j(new RepositoryQuery(this, 3));
    }

    @Override
    public final void stopInteracting(String chatId) {
        interactingChatsCache.stopInteracting(chatId);
    }

    @Override
    public final Completable addContact(Contact contact) {
        return Completable.p(new RepositoryAction(7, this, contact));
    }

    @Override
    public final Completable renameChat(String id) {
        return Completable.p(new ChatIdAction(this, id, 1));
    }

    @Override
    public final Completable removeProvisionalContact(ProvisionalSmsChannelContact contact) {
        return Completable.p(new ProvisionalContactAction(this, contact, 0));
    }
}
