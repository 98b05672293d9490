/*
 * Declares an empty class annotated with UserScope, with no state or methods.
 */
package net.evvotec.sip.domain.model.messaging.mapper

import net.evvotec.sip.di.application.user.UserScope

@UserScope
class ChatModelsDataMapper
