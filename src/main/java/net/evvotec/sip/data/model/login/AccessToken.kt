package net.evvotec.sip.data.model.login

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The token server's answer: the token, its lifetime in seconds and, for sign-in, a refresh token. */
class AccessToken(
    @Expose @SerializedName("access_token") val accessToken: String,
    @Expose @SerializedName("token_type") val tokenType: String?,
    @Expose @SerializedName("expires_in") val expiresIn: Long,
    @Expose @SerializedName("refresh_token") val refreshToken: String?,
    @Expose @SerializedName("scope") val scope: String?
)
