package net.evvotec.sipdata.db;

import android.net.Uri;
import android.provider.BaseColumns;

import app.crypto.CryptoHelpers;

import java.util.List;

public class SoftphoneContract {
    public static final Uri baseUri = Uri.parse("content://net.intermedia.mobile_callscape.db");

    public static abstract class BaseTable implements BaseColumns {
        public static String getSecondPathSegment(Uri uri) {
            if (uri == null) {
                return null;
            }
            List<String> pathSegments = uri.getPathSegments();
            if (pathSegments.size() > 1) {
                return pathSegments.get(1);
            }
            return null;
        }
    }

    public interface VoicemailColumns {
    }

    public interface CallColumns {
    }

    public interface ChatsColumns {
    }

    public interface OldChatColumns {
    }

    public interface ChatSettingsColumns {
    }

    public interface ChatSettingsChangeColumns {
    }

    public interface MessagesColumns {
    }

    public interface MessageStatusColumns {
    }

    public interface ChatParticipantsColumns {
    }

    public interface ChatChunksColumns {
    }

    public interface ChatBoundariesColumns {
    }

    public interface ChatAttachmentsColumns {
    }

    public interface AttachmentsLocalStorageColumns {
    }

    public interface MessageRepliesColumns {
    }

    public interface ReactionsColumns {
    }

    public interface ReactionAuthorsColumns {
    }

    public interface CompanySmsGroupColumns {
    }

    public interface CompanySmsGroupChatsColumns {
    }

    public interface CompanySmsGroupMembersColumns {
    }

    public interface MessageDraftsColumns {
    }

    public interface OutgoingAttachmentsColumns {
    }

    static {
        baseUri.buildUpon().appendPath("all_tables").build();
    }

    public static final class Calls extends BaseTable implements CallColumns {
        public static final Uri contentUri = CryptoHelpers.appendPathToUri(SoftphoneContract.baseUri, "calls");
    }

    public static final class Voicemails extends BaseTable implements VoicemailColumns {
        public static final Uri contentUri = CryptoHelpers.appendPathToUri(SoftphoneContract.baseUri, "voicemails");
    }

    public static final class Chats extends BaseTable implements ChatsColumns {
        public static final Uri contentUri;
        public static final Uri withLastMessagesUri;
        public static final Uri withMarkAsUnreadSettingsUri;
        public static final Uri withSettingsUri;

        static {
            Uri uri = SoftphoneContract.baseUri;
            contentUri = CryptoHelpers.appendPathToUri(uri, "chats");
            uri.buildUpon().appendPath("chats_with_participants").build();
            withLastMessagesUri = uri.buildUpon().appendPath("chats_with_last_messages").build();
            withSettingsUri = CryptoHelpers.appendPathToUri(uri, "chats_with_settings");
            withMarkAsUnreadSettingsUri = CryptoHelpers.appendPathToUri(uri, "chats_with_mark_as_unread_settings");
        }
    }

    public static final class ChatSettings extends BaseTable implements ChatSettingsColumns {
        public static final Uri contentUri;
        public static final Uri settingsWithChatsUri;

        static {
            Uri uri = SoftphoneContract.baseUri;
            contentUri = CryptoHelpers.appendPathToUri(uri, "chat_settings");
            settingsWithChatsUri = CryptoHelpers.appendPathToUri(uri, "settings_with_chats");
        }
    }

    public static final class ChatSettingsChange extends BaseTable implements ChatSettingsChangeColumns {
        public static final Uri contentUri;
        public static final Uri withChatUri;
        public static final Uri withParticipantUri;

        static {
            Uri uri = SoftphoneContract.baseUri;
            contentUri = CryptoHelpers.appendPathToUri(uri, "chat_settings_change");
            withParticipantUri = CryptoHelpers.appendPathToUri(uri, "chat_settings_change_with_participant");
            withChatUri = CryptoHelpers.appendPathToUri(uri, "chat_settings_change_with_chat");
        }
    }

    public static final class Messages extends BaseTable implements MessagesColumns {
        public static final Uri contentUri;
        public static final Uri forChatsWithSenderUri;
        public static final Uri withSenderUri;

        static {
            Uri uri = SoftphoneContract.baseUri;
            contentUri = CryptoHelpers.appendPathToUri(uri, "messages");
            withSenderUri = CryptoHelpers.appendPathToUri(uri, "messages_with_sender");
            forChatsWithSenderUri = CryptoHelpers.appendPathToUri(uri, "messages_for_chats_with_sender");
        }
    }

    public static final class MessageStatus extends BaseTable implements MessageStatusColumns {
        public static final Uri contentUri;
        public static final Uri withChatUri;
        public static final Uri withMessageUri;

        static {
            Uri uri = SoftphoneContract.baseUri;
            contentUri = CryptoHelpers.appendPathToUri(uri, "message_status");
            withMessageUri = CryptoHelpers.appendPathToUri(uri, "message_status_with_message");
            withChatUri = CryptoHelpers.appendPathToUri(uri, "message_status_with_chat");
        }
    }

    public static final class ChatParticipants extends BaseTable implements ChatParticipantsColumns {
        public static final Uri contentUri = CryptoHelpers.appendPathToUri(SoftphoneContract.baseUri, "chat_participants");
    }

    public static final class ChatChunks extends BaseTable implements ChatChunksColumns {
        public static final Uri contentUri;
        public static final Uri withChatsUri;

        static {
            Uri uri = SoftphoneContract.baseUri;
            contentUri = CryptoHelpers.appendPathToUri(uri, "chat_chunks");
            withChatsUri = CryptoHelpers.appendPathToUri(uri, "chat_chunks_with_chats");
        }
    }

    public static final class ChatBoundaries extends BaseTable implements ChatBoundariesColumns {
        public static final Uri contentUri;
        public static final Uri withChatsUri;

        static {
            Uri uri = SoftphoneContract.baseUri;
            contentUri = CryptoHelpers.appendPathToUri(uri, "chat_boundaries");
            withChatsUri = CryptoHelpers.appendPathToUri(uri, "chat_boundaries_with_chats");
        }
    }

    public static final class ChatAttachments extends BaseTable implements ChatAttachmentsColumns {
        public static final Uri contentUri;
        public static final Uri joinMessageUri;

        static {
            Uri uri = SoftphoneContract.baseUri;
            contentUri = CryptoHelpers.appendPathToUri(uri, "chat_attachments");
            joinMessageUri = CryptoHelpers.appendPathToUri(uri, "chat_attachments_join_message");
        }
    }

    public static final class AttachmentsLocalStorage extends BaseTable implements AttachmentsLocalStorageColumns {
        public static final Uri contentUri = CryptoHelpers.appendPathToUri(SoftphoneContract.baseUri, "attachments_local_storage");
    }

    public static final class MessageReplies extends BaseTable implements MessageRepliesColumns {
        public static final Uri contentUri = CryptoHelpers.appendPathToUri(SoftphoneContract.baseUri, "message_replies");
    }

    public static final class Reactions extends BaseTable implements ReactionsColumns {
        public static final Uri reactionDecrementUri;
        public static final Uri reactionIncrementUri;
        public static final Uri reactionsUri;

        static {
            Uri uri = SoftphoneContract.baseUri;
            reactionsUri = CryptoHelpers.appendPathToUri(uri, "reactions");
            reactionIncrementUri = CryptoHelpers.appendPathToUri(uri, "reaction_increment");
            reactionDecrementUri = CryptoHelpers.appendPathToUri(uri, "reaction_decrement");
        }
    }

    public static final class ReactionAuthors extends BaseTable implements ReactionAuthorsColumns {
        public static final Uri contentUri = CryptoHelpers.appendPathToUri(SoftphoneContract.baseUri, "reaction_authors");
    }

    public static final class CompanySmsGroup extends BaseTable implements CompanySmsGroupColumns {
        public static final Uri contentUri = CryptoHelpers.appendPathToUri(SoftphoneContract.baseUri, "company_sms_groups");
    }

    public static final class CompanySmsGroupChats extends BaseTable implements CompanySmsGroupChatsColumns {
        public static final Uri contentUri = CryptoHelpers.appendPathToUri(SoftphoneContract.baseUri, "company_sms_group_chats");
    }

    public static final class CompanySmsGroupMembers extends BaseTable implements CompanySmsGroupMembersColumns {
        public static final Uri contentUri = CryptoHelpers.appendPathToUri(SoftphoneContract.baseUri, "company_sms_group_member");
    }

    public static final class MessageDrafts extends BaseTable implements MessageDraftsColumns {
        public static final Uri contentUri = CryptoHelpers.appendPathToUri(SoftphoneContract.baseUri, "message_draft");
    }

    public static final class OutgoingAttachments extends BaseTable implements OutgoingAttachmentsColumns {
        public static final Uri contentUri = CryptoHelpers.appendPathToUri(SoftphoneContract.baseUri, "outgoing_attachment");
    }
}
