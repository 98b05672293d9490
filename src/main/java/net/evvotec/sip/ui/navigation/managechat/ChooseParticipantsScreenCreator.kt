/*
 * Creates a fresh NewChannelParticipantsFragment with no arguments each time create is called; the
 * supplied FragmentFactory is ignored.
 */
package net.evvotec.sip.ui.navigation.managechat

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import net.evvotec.sip.ui.fragments.channels.NewChannelParticipantsFragment

class ChooseParticipantsScreenCreator : Creator<FragmentFactory, Fragment?> {
    override fun create(factory: FragmentFactory): Fragment {
        return NewChannelParticipantsFragment()
    }
}
