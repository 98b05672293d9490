/*
 * Holds serializable phone conference details. SIP URI, server and both IDs are required, while
 * the numbers and PINs default to null when absent.
 */
package net.evvotec.anymeeting.janus.data.model.settings

import kotlinx.serialization.Serializable

@Serializable
class PhoneInfo(
    val sipURI: String,
    val server: String,
    val conferenceUUID: Long,
    val phoneConferenceUserID: Long,
    val phoneNumberFree: String? = null,
    val phoneNumberToll: String? = null,
    val presenterPIN: String? = null,
    val attendeePIN: String? = null
)
