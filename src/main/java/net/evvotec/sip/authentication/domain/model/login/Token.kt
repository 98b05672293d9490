package net.evvotec.sip.authentication.domain.model.login

import java.io.Serializable

/** A token as the login keeps it: read at timestamp (seconds), valid expiresIn seconds. */
data class Token(
    val timestamp: Long,
    val value: String,
    val type: String,
    val expiresIn: Long,
    val refreshToken: String?,
) : Serializable
