/*
 * Defines the content URIs of a content provider under one fixed authority, with one nested class
 * per table or view. Each URI is the base URI plus a single path segment, built once in static
 * initialisers. Most classes expose a URI under both a lower-case and an upper-case name that
 * point to the same Uri object. All nested classes extend BaseTable, which gives them the
 * BaseColumns constants and a helper that reads an item segment from an incoming URI.
 */
package net.evvotec.sipdata.db;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.List;

public class SoftphoneContract {
    /**
     * Every other URI in this contract is derived from this one, so changing its authority moves
     * all of them.
     */
    public static final Uri baseUri = Uri.parse("content://net.intermedia.mobile_callscape.db");

    /**
     * Abstract and stateless; subclasses inherit the _ID and _COUNT column names from BaseColumns.
     */
    public static abstract class BaseTable implements BaseColumns {
        /**
         * Returns the path segment after the first one, or null when there is none. For example, a
         * URI with path /calls/42 gives "42", while path /calls alone gives null because the list
         * has only one entry.
         */
        public static String getSecondPathSegment(Uri uri) {
            // A null uri returns null rather than throwing, the same result as a path with fewer
            // than two segments, so callers must check for null.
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

    /**
     * These column interfaces declare no members, so the table classes get their column names only
     * from BaseColumns.
     */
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

    /**
     * Uses path segment calls; CONTENT_URI is an alias of contentUri.
     */
    public static final class Calls extends BaseTable implements CallColumns {
        public static final Uri contentUri = SoftphoneContract.baseUri.buildUpon().appendPath("calls").build();
        /**
         * Static initialisers run in textual order, so this alias must stay below the line that
         * assigns contentUri.
         */
        public static final Uri CONTENT_URI = contentUri;
    }

    public static final class Voicemails extends BaseTable implements VoicemailColumns {
        public static final Uri contentUri = SoftphoneContract.baseUri.buildUpon().appendPath("voicemails").build();
        public static final Uri CONTENT_URI = contentUri;
    }

    /**
     * Besides the plain chats URI, each extra URI gets its own segment directly under the base,
     * not a suffix of the chats URI.
     */
    public static final class Chats extends BaseTable implements ChatsColumns {
        public static final Uri contentUri;
        public static final Uri withLastMessagesUri;
        public static final Uri withMarkAsUnreadSettingsUri;
        public static final Uri withSettingsUri;

        static {
            // Each builder starts from the unchanged base URI; Uri is immutable, so one build
            // never affects the next.
            Uri uri = SoftphoneContract.baseUri;
            contentUri = uri.buildUpon().appendPath("chats").build();
            uri.buildUpon().appendPath("chats_with_participants").build();
            withLastMessagesUri = uri.buildUpon().appendPath("chats_with_last_messages").build();
            withSettingsUri = uri.buildUpon().appendPath("chats_with_settings").build();
            withMarkAsUnreadSettingsUri = uri.buildUpon().appendPath("chats_with_mark_as_unread_settings").build();
        }
        /**
         * Relies on the static block above having assigned contentUri; Java rejects reading a
         * blank final before it is assigned, so this line cannot move above that block.
         */
        public static final Uri CONTENT_URI = contentUri;
    }

    /**
     * Holds the chat_settings URI and a settings_with_chats URI, each also exported under an
     * upper-case name.
     */
    public static final class ChatSettings extends BaseTable implements ChatSettingsColumns {
        public static final Uri contentUri;
        public static final Uri settingsWithChatsUri;

        static {
            Uri uri = SoftphoneContract.baseUri;
            contentUri = uri.buildUpon().appendPath("chat_settings").build();
            settingsWithChatsUri = uri.buildUpon().appendPath("settings_with_chats").build();
        }
        public static final Uri CONTENT_URI = contentUri;
        public static final Uri SETTINGS_WITH_CHATS_URI = settingsWithChatsUri;
    }

    /**
     * Here the upper-case CONTENT_URI is assigned in the static block and contentUri is the alias,
     * the reverse of most classes; both still name the same object.
     */
    public static final class ChatSettingsChange extends BaseTable implements ChatSettingsChangeColumns {
        public static final Uri CONTENT_URI;
        public static final Uri withChatUri;
        public static final Uri withParticipantUri;

        static {
            Uri uri = SoftphoneContract.baseUri;
            CONTENT_URI = uri.buildUpon().appendPath("chat_settings_change").build();
            withParticipantUri = uri.buildUpon().appendPath("chat_settings_change_with_participant").build();
            withChatUri = uri.buildUpon().appendPath("chat_settings_change_with_chat").build();
        }
        public static final Uri contentUri = CONTENT_URI;
    }

    /**
     * Three paths: messages, messages_with_sender, and messages_for_chats_with_sender, which is
     * exposed only as CHATS_WITH_SENDER_URI.
     */
    public static final class Messages extends BaseTable implements MessagesColumns {
        public static final Uri contentUri;
        public static final Uri CHATS_WITH_SENDER_URI;
        public static final Uri withSenderUri;

        static {
            Uri uri = SoftphoneContract.baseUri;
            contentUri = uri.buildUpon().appendPath("messages").build();
            withSenderUri = uri.buildUpon().appendPath("messages_with_sender").build();
            CHATS_WITH_SENDER_URI = uri.buildUpon().appendPath("messages_for_chats_with_sender").build();
        }
        public static final Uri CONTENT_URI = contentUri;
    }

    /**
     * Uses segments message_status, message_status_with_message and message_status_with_chat.
     */
    public static final class MessageStatus extends BaseTable implements MessageStatusColumns {
        public static final Uri contentUri;
        public static final Uri withChatUri;
        public static final Uri withMessageUri;

        static {
            Uri uri = SoftphoneContract.baseUri;
            contentUri = uri.buildUpon().appendPath("message_status").build();
            withMessageUri = uri.buildUpon().appendPath("message_status_with_message").build();
            withChatUri = uri.buildUpon().appendPath("message_status_with_chat").build();
        }
        public static final Uri CONTENT_URI = contentUri;
    }

    /**
     * A single path, chat_participants, under the usual two names.
     */
    public static final class ChatParticipants extends BaseTable implements ChatParticipantsColumns {
        public static final Uri contentUri = SoftphoneContract.baseUri.buildUpon().appendPath("chat_participants").build();
        public static final Uri CONTENT_URI = contentUri;
    }

    /**
     * As in ChatSettingsChange, CONTENT_URI is primary here and contentUri copies it after the
     * static block.
     */
    public static final class ChatChunks extends BaseTable implements ChatChunksColumns {
        public static final Uri CONTENT_URI;
        public static final Uri withChatsUri;

        static {
            Uri uri = SoftphoneContract.baseUri;
            CONTENT_URI = uri.buildUpon().appendPath("chat_chunks").build();
            withChatsUri = uri.buildUpon().appendPath("chat_chunks_with_chats").build();
        }
        public static final Uri contentUri = CONTENT_URI;
    }

    /**
     * Adds a chat_boundaries_with_chats path next to the plain chat_boundaries path.
     */
    public static final class ChatBoundaries extends BaseTable implements ChatBoundariesColumns {
        public static final Uri contentUri;
        public static final Uri withChatsUri;

        static {
            Uri uri = SoftphoneContract.baseUri;
            contentUri = uri.buildUpon().appendPath("chat_boundaries").build();
            withChatsUri = uri.buildUpon().appendPath("chat_boundaries_with_chats").build();
        }
        public static final Uri CONTENT_URI = contentUri;
    }

    /**
     * JOIN_MESSAGE_URI uses segment chat_attachments_join_message and has no lower-case twin.
     */
    public static final class ChatAttachments extends BaseTable implements ChatAttachmentsColumns {
        public static final Uri contentUri;
        public static final Uri JOIN_MESSAGE_URI;

        static {
            Uri uri = SoftphoneContract.baseUri;
            contentUri = uri.buildUpon().appendPath("chat_attachments").build();
            JOIN_MESSAGE_URI = uri.buildUpon().appendPath("chat_attachments_join_message").build();
        }
        public static final Uri CONTENT_URI = contentUri;
    }

    /**
     * Follows the one-segment pattern with attachments_local_storage, as the class below does with
     * message_replies.
     */
    public static final class AttachmentsLocalStorage extends BaseTable implements AttachmentsLocalStorageColumns {
        public static final Uri contentUri = SoftphoneContract.baseUri.buildUpon().appendPath("attachments_local_storage").build();
        public static final Uri CONTENT_URI = contentUri;
    }

    public static final class MessageReplies extends BaseTable implements MessageRepliesColumns {
        public static final Uri contentUri = SoftphoneContract.baseUri.buildUpon().appendPath("message_replies").build();
        public static final Uri CONTENT_URI = contentUri;
    }

    /**
     * The static block sets no contentUri; CONTENT_URI and contentUri both alias reactionsUri,
     * while increment and decrement each get a separate path.
     */
    public static final class Reactions extends BaseTable implements ReactionsColumns {
        public static final Uri reactionDecrementUri;
        public static final Uri reactionIncrementUri;
        public static final Uri reactionsUri;

        static {
            Uri uri = SoftphoneContract.baseUri;
            reactionsUri = uri.buildUpon().appendPath("reactions").build();
            reactionIncrementUri = uri.buildUpon().appendPath("reaction_increment").build();
            reactionDecrementUri = uri.buildUpon().appendPath("reaction_decrement").build();
        }
        public static final Uri CONTENT_URI = reactionsUri;
        /**
         * Declared after CONTENT_URI, which it reads, so these two lines must keep this order.
         */
        public static final Uri contentUri = CONTENT_URI;
    }

    public static final class ReactionAuthors extends BaseTable implements ReactionAuthorsColumns {
        public static final Uri contentUri = SoftphoneContract.baseUri.buildUpon().appendPath("reaction_authors").build();
        public static final Uri CONTENT_URI = contentUri;
    }

    /**
     * The three company SMS group classes use segments company_sms_groups, company_sms_group_chats
     * and the singular company_sms_group_member.
     */
    public static final class CompanySmsGroup extends BaseTable implements CompanySmsGroupColumns {
        public static final Uri contentUri = SoftphoneContract.baseUri.buildUpon().appendPath("company_sms_groups").build();
        public static final Uri CONTENT_URI = contentUri;
    }

    public static final class CompanySmsGroupChats extends BaseTable implements CompanySmsGroupChatsColumns {
        public static final Uri contentUri = SoftphoneContract.baseUri.buildUpon().appendPath("company_sms_group_chats").build();
        public static final Uri CONTENT_URI = contentUri;
    }

    public static final class CompanySmsGroupMembers extends BaseTable implements CompanySmsGroupMembersColumns {
        /**
         * CONTENT_URI is built inline and contentUri aliases it, the reverse of the neighbouring
         * classes.
         */
        public static final Uri CONTENT_URI = SoftphoneContract.baseUri.buildUpon().appendPath("company_sms_group_member").build();
        public static final Uri contentUri = CONTENT_URI;
    }

    /**
     * The draft and outgoing attachment segments are singular, message_draft and
     * outgoing_attachment, unlike their class names.
     */
    public static final class MessageDrafts extends BaseTable implements MessageDraftsColumns {
        public static final Uri contentUri = SoftphoneContract.baseUri.buildUpon().appendPath("message_draft").build();
        public static final Uri CONTENT_URI = contentUri;
    }

    public static final class OutgoingAttachments extends BaseTable implements OutgoingAttachmentsColumns {
        public static final Uri contentUri = SoftphoneContract.baseUri.buildUpon().appendPath("outgoing_attachment").build();
        public static final Uri CONTENT_URI = contentUri;
    }
}
