/*
 * Runs after descInfo1 fades out in the CREATING state; it makes descEnterKey visible and fades it
 * in, whatever the finished flag says.
 */
package net.evvotec.anymeeting.meeting.ui.features.e2e.host

import android.view.View

import net.evvotec.anymeeting.extensions.ui.animateFade

internal class FadeInEnterKeyDescription(private val fragment: EnableEndToEndHostDialogFragment) : (Boolean) -> Unit {
    override fun invoke(finished: Boolean) {
        fragment.binding?.descEnterKey?.visibility = View.VISIBLE
        fragment.binding?.descEnterKey?.animateFade(200L)
    }
}
