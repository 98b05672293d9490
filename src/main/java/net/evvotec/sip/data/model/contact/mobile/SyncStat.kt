package net.evvotec.sip.data.model.contact.mobile

/** How many contacts a sync added, updated and deleted. */
class SyncStat @JvmOverloads constructor(var addedCount: Int = 0, var updatedCount: Int = 0, var deletedCount: Int = 0)
