/*
 * Builds one ready Android Notification; callers post it themselves, since nothing here posts it.
 */
package net.evvotec.sip.domain.repository.notifications

import android.app.Notification

interface IInfoNotificationsBuilder {
    fun build(): Notification
}
