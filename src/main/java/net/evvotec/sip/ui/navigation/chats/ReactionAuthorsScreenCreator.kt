/*
 * Builds a fresh ReactionsAuthorsFragment for one chat and message, passing both IDs as string
 * arguments. ChatScreenAppNavigator gives this fragment its shared-axis transitions.
 */
package net.evvotec.sip.ui.navigation.chats

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import net.evvotec.sip.ui.fragments.chats.ReactionsAuthorsFragment

class ReactionAuthorsScreenCreator(private val chatJid: String, private val messageId: String) :
    Creator<FragmentFactory, Fragment> {
    override fun create(fragmentFactory: FragmentFactory): Fragment {
        val reactionsAuthorsFragment = ReactionsAuthorsFragment()
        reactionsAuthorsFragment.arguments = Bundle().apply {
            // The keys are plain literals, so any reader of these arguments must use the same
            // strings.
            putString("chatJid", chatJid)
            putString("messageId", messageId)
        }
        return reactionsAuthorsFragment
    }
}
