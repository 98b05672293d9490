/*
 * Produces a NewSmsChannelParticipantsFragment with no arguments, the same fragment
 * NewSmsChannelParticipantsScreenCreator returns; the FragmentFactory is unused.
 */
package net.evvotec.sip.ui.navigation.managechat

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import net.evvotec.sip.ui.fragments.NewSmsChannelParticipantsFragment

class NewSmsScreenCreator : Creator<FragmentFactory, Fragment?> {

    override fun create(factory: FragmentFactory): Fragment {
        return NewSmsChannelParticipantsFragment()
    }
}
