package net.evvotec.sip.data.model.login

import com.google.gson.annotations.SerializedName

/** The token server's answer: the token, its lifetime in seconds and, for sign-in, a refresh token. */
class AccessToken(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("token_type") val tokenType: String?,
    @SerializedName("expires_in") val expiresIn: Long,
    @SerializedName("refresh_token") val refreshToken: String?,
    @SerializedName("scope") val scope: String?
)
