/*
 * Writes the length of the extras' edit_text string into the given bundle under "size", or 0 when
 * that string is absent.
 */
package net.evvotec.anymeeting.meeting.ui.features.settings

import android.os.Bundle

internal class OnDialogPositiveButtonLogger(private val extras: Bundle) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putInt("size", extras.getString("edit_text")?.length ?: 0)
    }
}
