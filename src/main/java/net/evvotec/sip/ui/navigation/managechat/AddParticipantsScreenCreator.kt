/*
 * Builds EditChannelParticipantsFragment for the chat named by chatJid, passing false as
 * newInstance's second argument; the FragmentFactory argument goes unused.
 */
package net.evvotec.sip.ui.navigation.managechat

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import net.evvotec.sip.ui.fragments.channels.EditChannelParticipantsFragment

class AddParticipantsScreenCreator(private val chatJid: String) : Creator<FragmentFactory, Fragment?> {
    override fun create(factory: FragmentFactory): Fragment {
        return EditChannelParticipantsFragment.newInstance(chatJid, false)
    }
}
