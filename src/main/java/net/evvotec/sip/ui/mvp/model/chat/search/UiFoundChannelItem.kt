/*
 * Lists the item kinds a found-channels list can show: a header with an optional view-all caption,
 * found channels of three kinds, a footer built from title parts, and a placeholder. FoundChannel
 * holds the fields the three kinds share, and each kind narrows or fixes some of them.
 */
package net.evvotec.sip.ui.mvp.model.chat.search

import android.net.Uri

sealed class UiFoundChannelItem {
        data class Header(val title: String, val viewAllCaption: CharSequence?) :
            UiFoundChannelItem()

        sealed class FoundChannel(
            open val jid: String?,
            open val title: CharSequence?,
            open val subTitle: CharSequence?,
            open val lastMessageTime: String?,
            open val avatar: Avatar?,
            open val chatSubType: String?,
            open val hasPresence: Boolean
        ) : UiFoundChannelItem() {

            /**
             * Narrows jid to non-null, unlike Contact.
             */
            data class Chat(
                override val jid: String,
                override val title: CharSequence?,
                override val subTitle: CharSequence?,
                override val lastMessageTime: String?,
                override val avatar: Avatar?,
                override val chatSubType: String?,
                override val hasPresence: Boolean,
                val isWritableChat: Boolean
            ) : FoundChannel(jid, title, subTitle, lastMessageTime, avatar, chatSubType, hasPresence) {
                /**
                 * Builds a Chat with isWritableChat set to true.
                 */
                constructor(
                    jid: String,
                    title: CharSequence?,
                    subTitle: CharSequence?,
                    lastMessageTime: String?,
                    avatar: Avatar?,
                    chatSubType: String?,
                    hasPresence: Boolean
                ) : this(
                    jid,
                    title,
                    subTitle,
                    lastMessageTime,
                    avatar,
                    chatSubType,
                    hasPresence,
                    true
                )
            }

            /**
             * Each property is overridden, so reads of lastMessageTime and chatSubType return
             * Contact's own values, not the nulls passed to the base.
             */
            data class Contact(
                override val jid: String?,
                val uri: Uri,
                override val title: CharSequence?,
                override val subTitle: CharSequence?,
                override val lastMessageTime: String? = null,
                override val avatar: Avatar? = null,
                override val chatSubType: String? = null,
                override val hasPresence: Boolean,
            ) : FoundChannel(jid, title, subTitle, null, avatar, null, hasPresence)

            /**
             * hasPresence is always true here. isJoined is a var inside a data class, so changing
             * it also changes equals and hashCode.
             */
            data class Public(
                override val jid: String,
                override val title: CharSequence?,
                override val subTitle: CharSequence?,
                override val avatar: Avatar?,
                override val chatSubType: String?,
                val isJoinEnabled: Boolean,
                var isJoined: Boolean = false
            ) : FoundChannel(jid, title, subTitle, null, avatar, chatSubType, true)

            /**
             * ResAvatar and UriAvatar are plain classes that compare by identity, so two channel
             * items holding equal but separate avatars are not equal.
             */
            sealed class Avatar {
                class ResAvatar(val resId: Int) : Avatar()
                class UriAvatar(val uri: String) : Avatar()
            }
        }

        data class Footer(val titleParts: Collection<CharSequence?>) : UiFoundChannelItem()
        object Placeholder : UiFoundChannelItem()
    }
