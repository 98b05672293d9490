/*
 * Declares an empty class annotated with UserScope, with no members or constructor parameters.
 */
package net.evvotec.sip.data.model.contact.mapper

import net.evvotec.sip.di.application.user.UserScope

@UserScope
internal class CallLogDataMapper
