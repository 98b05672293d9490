package net.evvotec.sip.authentication.domain.interactors.refreshtoken

/** Keeps the tokens of the session renewed in the background while the feature is licensed. */
interface IRefreshTokensInteractor {
    fun startRefreshingTokens()

    fun stop()
}
