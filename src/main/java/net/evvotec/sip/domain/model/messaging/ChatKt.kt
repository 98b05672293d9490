/*
 * Adds a null-safe attachment check. It is false for a null chat or null restrictions, and
 * otherwise true unless ATTACHMENTS_NOT_ALLOWED is listed.
 */
@file:JvmName("ChatKt")

package net.evvotec.sip.domain.model.messaging

val Chat?.isAttachmentsAllowed: Boolean
    get() = this?.restrictions?.let {
        it.contains(Chat.Restrictions.ATTACHMENTS_NOT_ALLOWED).not()
    } ?: false
