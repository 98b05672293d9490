/*
 * Empty class with an injectable no-argument constructor, scoped by @UserScope.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import javax.inject.Inject

import net.evvotec.sip.di.application.user.UserScope

@UserScope
class RecentActivitiesFactory @Inject constructor()
