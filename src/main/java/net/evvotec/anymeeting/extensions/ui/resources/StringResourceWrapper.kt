package net.evvotec.anymeeting.extensions.ui.resources

import androidx.annotation.StringRes

/**
 * A string resource with its format arguments; wrappers among the arguments are resolved first.
 */
class StringResourceWrapper(
    @StringRes stringId: Int,
    vararg val args: Any?
) : StringWrapper() {
    val id: Int = stringId
}
