/*
 * Supplies user-scoped hooks for a profile-data cache flow: a cache-update step that completes at
 * once without doing anything, an emptiness test, and a retry trigger tied to network state.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Completable
import net.evvotec.sip.data.utils.providers.IConditionChangeEventsProvider
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.contact.ProfileData

@UserScope
class UserProfileDataProvider(
    val networkConnectionChangeEventsProvider: IConditionChangeEventsProvider
) {

    val updateCacheSource: (ProfileData) -> Completable = { Completable.complete() }

    /**
     * A ProfileData with an empty jid counts as having no cached value.
     */
    val isCachedValueEmpty: (ProfileData) -> Boolean = { profileData ->
        profileData.jid.isEmpty()
    }

    // Emits only when the network becomes available.
    val retryTrigger = networkConnectionChangeEventsProvider
        .observeConditionChangeEvents()
        .filter { isNetworkAvailable -> isNetworkAvailable }

}
