/*
 * A fragment with no logic of its own; it only supplies its view binding to BaseFragment.
 */
package net.evvotec.anymeeting.meeting.ui.features.hold

import net.evvotec.anymeeting.common.ui.BaseFragment
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.meeting.databinding.FragmentHoldBinding

class HoldFragment : BaseFragment() {

    /**
     * Overrides the binding that BaseFragment declares, and builds it from FragmentHoldBinding's
     * inflate function.
     */
    override val binding by FragmentViewBindingProperty(FragmentHoldBinding::inflate)
}
