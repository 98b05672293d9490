package net.evvotec.sip.data.repository.messaging

import rx.functions.Action0

class FileCleanupAction(
    val target: Any,
    val kind: Int
) : Action0 {

    /**
     * Kind 0 deletes the whole files directory with its contents; other kinds reset presence
     * state.
     */
    override fun call() {
        when (kind) {
            // target is LocalFilesRepository
            0 ->
                (target as LocalFilesRepository)
                    .directory().deleteRecursively()

            // target is PresenceRepository
            else ->
                (target as PresenceRepository)
                    .run {
                        // The subscription is dropped before resetPresence runs.
                        subscription = null
                        resetPresence()
                    }
        }
    }
}
