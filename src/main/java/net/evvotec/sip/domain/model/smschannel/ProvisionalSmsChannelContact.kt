package net.evvotec.sip.domain.model.smschannel

import android.net.Uri

/**
 * A recipient picked for a new SMS channel before the channel exists. A number typed in by hand
 * has no contact uri, name or photo.
 */
data class ProvisionalSmsChannelContact(
    val uri: Uri?,
    val name: String?,
    val photoUrl: String?,
    val number: String
)
