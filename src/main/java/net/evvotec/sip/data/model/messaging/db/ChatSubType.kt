package net.evvotec.sip.data.model.messaging.db

/**
 * Kind of a chat, stored by ordinal in chats.chat_sub_type. The order follows the stored values
 * that queries use: channels are 1 and 3 (DataManagerMessagesQuery) and REGULAR is 5
 * (ChatsDao_Impl).
 */
enum class ChatSubType {
    SMS,
    PRIVATE,
    COMPANY_NUMBER,
    PUBLIC,
    GROUP_MMS,
    REGULAR;

    /** Chats held in a multi-user room: channels, group MMS and company-number groups. */
    val isGroupChat: Boolean get() = this != REGULAR && this != SMS
    val isPrivate: Boolean get() = isGroupChat

    /** Only rooms keep a stored name; one-to-one and SMS chats show their opponent instead. */
    fun supportsName(): Boolean = isGroupChat

    /** Room type converter of the chats DAO. */
    class Converter
}
