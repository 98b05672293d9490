/*
 * User-scoped holder of a ContactDetailsPreparer; it defines no methods.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper

import net.evvotec.sip.di.application.user.UserScope

@UserScope
class ReactionAuthorsMapper(val contactDetailsPreparer: ContactDetailsPreparer) {
}
