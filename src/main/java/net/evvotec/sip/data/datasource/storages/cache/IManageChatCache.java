/*
 * Declares state kept while building or managing a chat: a selected chat id, sets of contacts and
 * SMS channel contacts with add and remove calls, a title, description and privacy flag saved in
 * one call, and a provisional channel. Both sets are returned as raw HashSets.
 */
package net.evvotec.sip.data.datasource.storages.cache;

import java.util.HashSet;

import net.evvotec.sip.domain.model.contact.newcontact.Contact;
import net.evvotec.sip.domain.model.messaging.ChannelProvisional;
import net.evvotec.sip.domain.model.smschannel.ProvisionalSmsChannelContact;

public interface IManageChatCache {
    void clear();

    void reset();

    ChannelProvisional getProvisionalChannel();

    void clearSelection();

    HashSet getContacts();

    void addSmsChannelContact(ProvisionalSmsChannelContact provisionalSmsChannelContact);

    void saveChatInfo(String title, String description, boolean isPrivate);

    void setSelectedChatId(String chatId);

    String getSelectedChatId();

    void addContact(Contact contact);

    void removeChat(String chatId);

    void removeSmsChannelContact(ProvisionalSmsChannelContact provisionalSmsChannelContact);

    HashSet getSmsChannelContacts();
}
