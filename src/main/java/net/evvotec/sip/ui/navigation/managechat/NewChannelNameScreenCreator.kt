/*
 * Builds NewChannelNameFragment, optionally carrying a preset contact JID.
 */
package net.evvotec.sip.ui.navigation.managechat

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import net.evvotec.sip.ui.fragments.channels.NewChannelNameFragment

class NewChannelNameScreenCreator(
    private val presetContactJid: String?
) : Creator<FragmentFactory, Fragment?> {
    override fun create(factory: FragmentFactory): Fragment {
        return NewChannelNameFragment().apply {
            // A null presetContactJid leaves arguments null, and any non-null value is stored
            // under arg_preset_contact_jid with no JID check.
            presetContactJid?.let {
                arguments = bundleOf("arg_preset_contact_jid" to it)
            }
        }
    }
}
