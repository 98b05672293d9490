/*
 * Holds a DbMessageDataMapper for the user scope and defines no methods.
 */
package net.evvotec.sip.data.model.messaging.mapper

import net.evvotec.sip.di.application.user.UserScope
import javax.inject.Inject

@UserScope
class ChatDraftMapper @Inject constructor(
    val dbMessageDataMapper: DbMessageDataMapper
)
