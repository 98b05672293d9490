/*
 * Base for options bottom sheet builders: the arguments always hold config.args under
 * "ARG_CONFIG". Because createArguments is final, subclasses cannot change this and supply only
 * the rest.
 */
package net.evvotec.sip.ui.dialogs

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

abstract class OptionsBottomSheetDialogBuilder(
    fragment: Fragment?,
    activity: FragmentActivity?,
    val config: BaseOptionsBottomSheetDialog.Config
) : BaseBottomSheetDialogBuilder(fragment, activity) {

    final override fun createArguments(): Bundle {
        return Bundle().apply {
            putBundle("ARG_CONFIG", config.args)
        }
    }
}
