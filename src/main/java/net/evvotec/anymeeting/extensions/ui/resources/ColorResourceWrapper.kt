package net.evvotec.anymeeting.extensions.ui.resources

import androidx.annotation.ColorRes
import java.io.Serializable

/**
 * A colour resource, resolved against a context where it is shown.
 */
data class ColorResourceWrapper(@ColorRes val colorRes: Int) : Serializable
