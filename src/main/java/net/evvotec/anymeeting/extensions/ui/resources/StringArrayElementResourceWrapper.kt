/*
 * Picks one entry, by index, from the video quality string array.
 */
package net.evvotec.anymeeting.extensions.ui.resources

import net.intermedia.mobile_callscape.R

class StringArrayElementResourceWrapper(val index: Int) : StringWrapper() {
    val arrayResId: Int = R.array.dialog_video_quality_list
}
