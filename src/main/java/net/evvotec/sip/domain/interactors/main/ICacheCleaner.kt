package net.evvotec.sip.domain.interactors.main

/** Drops the in-memory caches of the app's images and empty contact URIs. */
interface ICacheCleaner {
    /** Call on the main thread. */
    fun clearCache()
}
