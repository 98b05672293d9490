package net.evvotec.sip.domain.interactors.main

import com.bumptech.glide.Glide
import net.evvotec.sip.db.contacts.IEmptyUriHolder

class CacheCleaner(
    private val glide: Glide,
    private val emptyUriHolder: IEmptyUriHolder
) : ICacheCleaner {

    /**
     * Drops the held empty-URI entries first, then clears Glide's memory cache.
     */
    override fun clearCache() {
        emptyUriHolder.clear()
        glide.clearMemory()
    }

}
