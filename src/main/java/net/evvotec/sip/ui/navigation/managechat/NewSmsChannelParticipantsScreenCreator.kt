/*
 * Creates a fresh NewSmsChannelParticipantsFragment without arguments, and NewSmsScreenCreator
 * builds the same fragment class with the same empty arguments.
 */
package net.evvotec.sip.ui.navigation.managechat

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import net.evvotec.sip.ui.fragments.NewSmsChannelParticipantsFragment

class NewSmsChannelParticipantsScreenCreator : Creator<FragmentFactory, Fragment?> {
    override fun create(factory: FragmentFactory): Fragment {
        return NewSmsChannelParticipantsFragment()
    }
}
