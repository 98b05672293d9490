/*
 * Builds EditChannelParticipantsFragment with no chat JID and true as newInstance's second
 * argument, the reverse of AddParticipantsScreenCreator's call.
 */
package net.evvotec.sip.ui.navigation.managechat

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import net.evvotec.sip.ui.fragments.channels.EditChannelParticipantsFragment

class ForkChatScreenCreator : Creator<FragmentFactory, Fragment?> {
    override fun create(factory: FragmentFactory): Fragment {
        return EditChannelParticipantsFragment.newInstance(null, true)
    }
}
