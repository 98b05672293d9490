package net.evvotec.sip.data.model.configuration

/** The user's account settings from the server's user account configuration. */
class UserAccountConfiguration(
    /** The account's ISO country, e.g. "US". */
    val countryCode: String?
)
