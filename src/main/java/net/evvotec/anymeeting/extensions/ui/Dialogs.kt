package net.evvotec.anymeeting.extensions.ui

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Shows the dialog for [fragment]: in its child manager by default. Shown in another manager, the
 * dialog answers [fragment] as its target.
 */
fun DialogFragment.showDialog(
    fragment: Fragment,
    fragmentManager: FragmentManager = fragment.childFragmentManager,
    tag: String? = null
) {
    if (fragmentManager !== fragment.childFragmentManager) {
        @Suppress("DEPRECATION")
        setTargetFragment(fragment, 0)
    }
    show(fragmentManager, tag)
}
