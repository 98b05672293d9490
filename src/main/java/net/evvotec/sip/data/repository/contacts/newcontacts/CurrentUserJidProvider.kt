/*
 * For a user scope, exposes a check that treats an empty cached jid as missing. It also exposes a
 * retry trigger that passes on only the condition-change events reporting true.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import androidx.compose.runtime.internal.StabilityInferred
import net.evvotec.sip.data.utils.providers.IConditionChangeEventsProvider
import net.evvotec.sip.di.application.user.UserScope

@UserScope
@StabilityInferred(parameters = 0)
class CurrentUserJidProvider(
  private val networkConnectionChangeEventsProvider: IConditionChangeEventsProvider
) {
  val isCachedValueEmpty: (String) -> Boolean = String::isEmpty
  val retryTrigger = networkConnectionChangeEventsProvider.observeConditionChangeEvents()
    .filter { isNetworkAvailable -> isNetworkAvailable }
}
