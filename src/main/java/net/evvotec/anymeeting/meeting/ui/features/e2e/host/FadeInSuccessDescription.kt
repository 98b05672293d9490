/*
 * Runs after descEnterKey fades out in the CREATED state; it makes descSuccess visible and fades
 * it in, whatever the finished flag says.
 */
package net.evvotec.anymeeting.meeting.ui.features.e2e.host

import android.view.View

import net.evvotec.anymeeting.extensions.ui.animateFade

internal class FadeInSuccessDescription(private val fragment: EnableEndToEndHostDialogFragment) : (Boolean) -> Unit {
    override fun invoke(finished: Boolean) {
        fragment.binding?.descSuccess?.visibility = View.VISIBLE
        fragment.binding?.descSuccess?.animateFade(200L)
    }
}
