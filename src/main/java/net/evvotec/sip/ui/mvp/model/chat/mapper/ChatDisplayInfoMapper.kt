package net.evvotec.sip.ui.mvp.model.chat.mapper

import net.evvotec.sip.di.application.user.UserScope

/**
 * Has no members; it is bound to the user scope.
 */
@UserScope
class ChatDisplayInfoMapper
