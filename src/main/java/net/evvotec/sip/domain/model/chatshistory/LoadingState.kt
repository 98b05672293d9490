/*
 * Models a load as ready, in progress, or failed with the causing Throwable.
 */
package net.evvotec.sip.domain.model.chatshistory

sealed class LoadingState {
    object Ready : LoadingState()
    object Loading : LoadingState()
    data class Error(val error: Throwable) : LoadingState()
}
