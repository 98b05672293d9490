/*
 * Exposes chat management and provisional SMS contact operations over two caches: one tracks the
 * chats in use, the other holds chat data. Most methods return an Rx Single or Completable that
 * wraps a small callable or action object, so nothing is done until a caller subscribes, and the
 * work runs again on each resubscription. startInteracting and stopInteracting are the exceptions
 * and act on the interacting-chats cache at once. The four IManageChatRepository overrides only
 * delegate to public methods declared above them.
 */
package net.evvotec.sip.data.repository.messaging;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import net.evvotec.sip.data.datasource.storages.cache.IInteractingChatsCache;
import net.evvotec.sip.data.datasource.storages.cache.IManageChatCache;
import net.evvotec.sip.domain.model.contact.newcontact.Contact;
import net.evvotec.sip.domain.model.smschannel.ProvisionalSmsChannelContact;
import net.evvotec.sip.domain.repository.messaging.IManageChatRepository;

import rx.Completable;
import rx.Single;

public class ManageChatRepository implements IManageChatRepository {
    public final IInteractingChatsCache interactingChatsCache;
    public final IManageChatCache manageChatCache;

    public ManageChatRepository(IInteractingChatsCache interactingChatsCache, IManageChatCache manageChatCache) {
        this.interactingChatsCache = interactingChatsCache;
        this.manageChatCache = manageChatCache;
    }

    /**
     * requireNonNull throws at once if the cache field is null, so the failure appears when the
     * Single is built, not on subscription. The int passed with the cache selects which query
     * ManageChatCacheQuery runs; loadChatPage and loadArchivedChats differ from this method only
     * in that value.
     */
    public final Single loadChats() {
        IManageChatCache iManageChatCache = this.manageChatCache;
        Objects.requireNonNull(iManageChatCache);
        return Single.fromCallable(new ManageChatCacheQuery(iManageChatCache, 0));
    }

    /**
     * Same pattern as the loaders, but with ManageChatCacheAction; clearChats, saveChats and
     * clearChatPage differ only in the int passed with the cache.
     */
    public final Completable clearChats() {
        IManageChatCache iManageChatCache = this.manageChatCache;
        Objects.requireNonNull(iManageChatCache);
        return Completable.fromAction(new ManageChatCacheAction(iManageChatCache, 2));
    }

    public final Completable saveChats() {
        IManageChatCache iManageChatCache = this.manageChatCache;
        Objects.requireNonNull(iManageChatCache);
        return Completable.fromAction(new ManageChatCacheAction(iManageChatCache, 0));
    }

    public final Single loadChatPage() {
        IManageChatCache iManageChatCache = this.manageChatCache;
        Objects.requireNonNull(iManageChatCache);
        return Single.fromCallable(new ManageChatCacheQuery(iManageChatCache, 1));
    }

    public final Completable clearChatPage() {
        IManageChatCache iManageChatCache = this.manageChatCache;
        Objects.requireNonNull(iManageChatCache);
        return Completable.fromAction(new ManageChatCacheAction(iManageChatCache, 1));
    }

    public final Single loadArchivedChats() {
        IManageChatCache iManageChatCache = this.manageChatCache;
        Objects.requireNonNull(iManageChatCache);
        return Single.fromCallable(new ManageChatCacheQuery(iManageChatCache, 2));
    }

    /**
     * Passes the whole repository and the contact to ProvisionalContactAction;
     * removeProvisionalContact builds the same action with a different int, so the two methods
     * differ only in that value.
     */
    public final Completable addProvisionalContact(ProvisionalSmsChannelContact contact) {
        return Completable.fromAction(new ProvisionalContactAction(this, contact, 1));
    }

    public final Completable updateChat(String id, String chatName, boolean isArchive) {
        return Completable.fromAction(new UpdateChatAction(this, id, chatName, isArchive));
    }

    /**
     * Runs at once on the caller's thread, with no Rx wrapper, unlike the methods that return
     * Single or Completable.
     */
    public final void startInteracting(String chatId) {
        interactingChatsCache.startInteracting(chatId);
    }

    /**
     * deleteChat and renameChat share ChatIdAction and differ only in the int passed with the id;
     * renameChat takes only the id, with no new name.
     */
    public final Completable deleteChat(String id) {
        return Completable.fromAction(new ChatIdAction(this, id, 0));
    }

    public final Single getInteractingChats() {
        return Single.fromCallable(new MessagingCallable(this, 3));
    }

    public final void stopInteracting(String chatId) {
        interactingChatsCache.stopInteracting(chatId);
    }

    public final Completable addContact(Contact contact) {
        // Unlike the other action classes, CacheRemoveAction takes its int first, before the
        // repository and the contact.
        return Completable.fromAction(new CacheRemoveAction(7, this, contact));
    }

    public final Completable renameChat(String id) {
        return Completable.fromAction(new ChatIdAction(this, id, 1));
    }

    public final Completable removeProvisionalContact(ProvisionalSmsChannelContact contact) {
        return Completable.fromAction(new ProvisionalContactAction(this, contact, 0));
    }

    @Override
    public Single<List<ProvisionalSmsChannelContact>> getProvisionalSmsChannelContacts() {
        // loadArchivedChats returns a raw Single, so its value is cast to a collection and copied
        // into a new ArrayList. Callers can change that list without touching the collection the
        // callable produced. A value that is not a collection arrives as a ClassCastException on
        // the Single's error path.
        return loadArchivedChats().map(contacts -> new ArrayList<>((Collection<ProvisionalSmsChannelContact>) contacts));
    }

    @Override
    public Completable addProvisionalSmsChannelContact(ProvisionalSmsChannelContact contact) {
        return addProvisionalContact(contact);
    }

    @Override
    public Completable removeProvisionalSmsChannelContact(ProvisionalSmsChannelContact contact) {
        return removeProvisionalContact(contact);
    }

    @Override
    public Completable clearProvisionalSmsChannelContacts() {
        // Clearing provisional contacts goes through clearChatPage, so both calls run the same
        // cache action.
        return clearChatPage();
    }
}
