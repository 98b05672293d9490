package net.evvotec.sip.data.datasource.rest.apis.apiV2

import io.reactivex.Completable
import net.evvotec.sip.data.model.settings.silentmode.ServerSilentModeSettings
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.PUT

/** Silent mode kept on the server, so that it also silences what the server sends (pushes, voicemail notices). */
interface SilentModeApi {
    @PUT("v2/accounts/_me/users/_me/silent-mode")
    fun activate(@Body settings: ServerSilentModeSettings): Completable

    @DELETE("v2/accounts/_me/users/_me/silent-mode")
    fun deactivate(): Completable
}
