/*
 * Derives display data from each kind of contact: directory, mobile, personal and conference
 * bridge. The data covers the avatar drawable or URL, emails, phone numbers, title and jid. Each
 * when lists every subtype without an else, so a new Contact subtype stops these from compiling
 * until it is handled. Directory contacts draw most values from their optional details and fall
 * back to empty or null when those are missing. The property forms carry JvmName so Java sees
 * names that do not clash with the get-prefixed functions.
 */
@file:JvmName("ContactExtensions")

package net.evvotec.sip.domain.extensions

import androidx.annotation.DrawableRes
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact
import net.evvotec.sip.domain.model.contact.newcontact.isActiveDirectoryWithValidJid

/**
 * Only directory contacts of type CHAT_BOT get the bot avatar. Every other contact except a
 * conference bridge shares the main avatar.
 */
@DrawableRes
fun Contact.getAvatarResId(): Int = when (this) {
    is ActiveDirectoryContact -> when (type) {
        Contact.Type.CHAT_BOT -> R.drawable.ai_bot_avatar
        else -> R.drawable.ic_main_avatar
    }
    is MobileContact -> R.drawable.ic_main_avatar
    is PersonalContact -> R.drawable.ic_main_avatar
    is ConferenceBridgeContact -> R.drawable.ic_conference
}

/**
 * A directory contact always yields exactly one entry, which is an empty string when it has no
 * details or no email.
 */
fun Contact.getEmails(): Collection<String> {
    return when (this) {
        is MobileContact -> emails.map { it.address }
        is PersonalContact -> emails.map { it.address }
        is ConferenceBridgeContact -> emptyList()
        is ActiveDirectoryContact -> listOf(details?.email.orEmpty())
    }
}

/**
 * False for every contact that is not from the directory, whatever identifier is passed.
 */
fun Contact.hasIdentifier(identifier: String?): Boolean {
    return this is ActiveDirectoryContact && this.identity == identifier
}

fun Contact.getTitle(): String? {
    return when (this) {
        is ActiveDirectoryContact -> details?.title
        is MobileContact -> null
        is PersonalContact -> null
        is ConferenceBridgeContact -> null
    }
}

/**
 * True only for directory contacts whose details carry a non-blank account GUID.
 */
fun Contact.hasNonBlankDetail(): Boolean {
    return this is ActiveDirectoryContact && !details?.accountGuid.isNullOrBlank()
}

fun Contact.hasBlankDetail(): Boolean = !hasNonBlankDetail()

fun ActiveDirectoryContact.getAllPhoneNumbers(): List<String> {
    val phones = details?.phones?.map(ActiveDirectoryContact.Phone::number) ?: emptyList()
    // Appends the extension as one possibly null element, then drops nulls and blanks. For
    // example, phones "555" and " " with no extension give ["555"].
    return (emptySequence<String>() + phones + extension?.value)
        .filterNotNull()
        .filterNot(String::isBlank)
        .toList()
}

/**
 * Unlike getAllPhoneNumbers, blank numbers are not filtered out for directory contacts here.
 */
fun Contact.getPhoneNumbers(): Collection<String> {
    return when (this) {
        is MobileContact -> phones.map { it.number }
        is PersonalContact -> phones.map { it.number }
        is ActiveDirectoryContact -> buildList {
            details?.phones?.map(ActiveDirectoryContact.Phone::number)?.let { addAll(it) }
            extension?.value?.let { add(it) }
        }
        is ConferenceBridgeContact -> listOf(number)
    }
}

/**
 * A non-blank details avatar wins. Otherwise a chat bot falls back to its bundled drawable, and
 * any other contact gets null.
 */
val Contact.avatarUrl: String?
    get() = when (this) {
        is ActiveDirectoryContact -> {
            val avatar = details?.avatarUrl
            if (!avatar.isNullOrBlank()) {
                avatar.initAbUrl()
            } else if (type == Contact.Type.CHAT_BOT) {
                getDrawableUri("ai_bot_avatar")
            } else {
                null
            }
        }
        is ConferenceBridgeContact -> null
        is MobileContact -> null
        is PersonalContact -> null
    }

// The app's own drawable as a resource URI, which the image loaders read like any other URI.
private fun getDrawableUri(name: String): String = "android.resource://${R::class.java.`package`?.name}/drawable/$name"

// Local file avatars are used as is, anything else is resolved against the address book service.
private fun String.initAbUrl(): String = when {
    // A value such as "abc.png" becomes the last path segment of the avatar endpoint.
    startsWith("file://") -> this
    else -> "https://api.vendor.example/address-book/v3/avatars/$this"
}

val Contact.emails: Collection<String>
    /**
     * Without this name, the getter would compile to getEmails and clash with the function above.
     */
    @JvmName("emailsOf") get() = getEmails()

val Contact.phoneNumbers: Collection<String>
    @JvmName("phoneNumbersOf") get() = getPhoneNumbers()

/**
 * Without this name, the function would clash with the getter of the avatarUrl property.
 */
@JvmName("avatarUrlOf")
fun Contact.getAvatarUrl(): String? = avatarUrl

/** The directory contact's jid; other contacts have none. */
fun Contact.extractJid(): String? = (this as? ActiveDirectoryContact)?.jid

/** The jid to chat with the contact: only directory users and bots with a valid jid have one. */
fun Contact.messagingJidOrNull(): String? =
    if (isActiveDirectoryWithValidJid()) (this as ActiveDirectoryContact).jid else null
