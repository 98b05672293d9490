/*
 * Returns a new NewMessageFragment on every create call, without arguments and without using the
 * supplied FragmentFactory.
 */
package net.evvotec.sip.ui.navigation.managechat

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import net.evvotec.sip.ui.fragments.channels.NewMessageFragment

class NewMessageScreenCreator : Creator<FragmentFactory, Fragment?> {
    override fun create(factory: FragmentFactory): Fragment {
        return NewMessageFragment()
    }
}
