/*
 * Each call builds a new factory from Component.component, which must be non-null.
 */
package net.evvotec.anymeeting.meeting.ui.util

import net.evvotec.anymeeting.meeting.di.Component

object FragmentViewModelFactoryProvider : () -> FragmentViewModelFactory {
    override fun invoke() = FragmentViewModelFactory(
        Component.component!!
    )
}
