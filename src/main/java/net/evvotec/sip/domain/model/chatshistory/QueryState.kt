/*
 * Models a query's outcome as a result list, a failure, or loading; each case overrides toString
 * with a short text summary.
 */
package net.evvotec.sip.domain.model.chatshistory

sealed class QueryState {
    /**
     * toString reports only the list size, not the items.
     */
    data class Ready(val result: List<*>) : QueryState() {
        override fun toString(): String = "Ready, received chats count:${result.size}"
    }

    data class Error(val error: Throwable) : QueryState() {
        override fun toString(): String = "Error, message:${error.message ?: ""}"
    }

    data object Loading : QueryState() {
        override fun toString(): String = "Loading"
    }
}
