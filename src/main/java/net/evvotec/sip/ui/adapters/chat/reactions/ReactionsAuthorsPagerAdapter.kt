/*
 * Pages one ReactionAuthorsFragment per message reaction in a ViewPager2. updateReactions diffs
 * the new list against the current one on a background thread. On the main thread it then swaps
 * the contents and dispatches the changes, so page count, ids and fragments follow the list being
 * shown. Stable ids come from reactionId hashes. A changed reaction whose id survives is pushed
 * into its existing fragment through Bindable, instead of the page being rebuilt.
 */
package net.evvotec.sip.ui.adapters.chat.reactions

import rx.functions.Action1
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import net.evvotec.sip.ui.adapters.chat.LoggingErrorAction
import net.evvotec.sip.ui.fragments.chats.ReactionAuthorsFragment
import net.evvotec.sip.ui.mvp.model.chat.UiMessageReaction
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.rx.RxSchedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory
import rx.Single
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import java.lang.ref.WeakReference

class ReactionsAuthorsPagerAdapter(
    root: Fragment,
    private val messageId: String
) : FragmentStateAdapter(root) {

    private val logger = LoggerFactory.createLogger(AppSoftwareLevel.UI.View, AppFeature.User.Messaging)

    /**
     * Held weakly so the adapter does not keep the root fragment alive; once it is gone,
     * onBindViewHolder falls back to the default bind.
     */
    private val rootFragmentRef = WeakReference(root)
    val reactions = ArrayList<UiMessageReaction>()

    /**
     * Cancelled before each new update, so a slow diff for an older list cannot be applied after a
     * newer one.
     */
    private var updateSubscription: Subscription? = null

    fun updateReactions(reactions: List<UiMessageReaction>) {
        RxExtensions.unsubscribeSafely(updateSubscription)
        updateSubscription = Single.fromCallable { DiffUtil.calculateDiff(DiffUtilCallback(this.reactions, reactions)) }
            .subscribeOn(RxSchedulers.background())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The list is replaced before dispatching, so counts and ids read during dispatch
                // describe the new list.
                this.reactions.clear()
                this.reactions.addAll(reactions)
                it.dispatchUpdatesTo(this)
            }, @Suppress("UNCHECKED_CAST") (LoggingErrorAction(logger, 1) as Action1<Throwable>))
    }

    override fun getItemCount() = reactions.size

    /**
     * getItemId and containsItem must use the same mapping; otherwise FragmentStateAdapter would
     * treat live pages as removed and drop their fragments.
     */
    override fun getItemId(position: Int) = reactions[position].reactionId.hashCode().toLong()

    override fun containsItem(itemId: Long) = reactions.any { it.reactionId.hashCode().toLong() == itemId }

    override fun createFragment(position: Int): Fragment {
        val reactionId = reactions[position].reactionId
        val fragment = ReactionAuthorsFragment()
        val bundle = Bundle()
        // Values go into fragment arguments, which survive fragment recreation by the fragment
        // manager.
        bundle.putString("messageId", messageId)
        bundle.putString("reactionId", reactionId)
        fragment.arguments = bundle
        return fragment
    }

    override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: MutableList<Any>) {
        val rootFragment = rootFragmentRef.get()
        val fragmentManager = rootFragment?.childFragmentManager

        // A non-empty payload arrives only for a reaction that getChangePayload marked as changed.
        // With no payload, or with the root gone, the default bind creates or restores the
        // fragment.
        if (payloads.isEmpty() || fragmentManager == null) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // FragmentStateAdapter tags its fragments with "f" plus the item id, so this finds the
            // page already showing this reaction; a fragment that is not Bindable is left as it
            // is.
            val fragment = fragmentManager.findFragmentByTag("f" + holder.itemId)
            if (fragment is Bindable) {
                fragment.bindReaction(reactions[position])
            }
        }
    }

    class DiffUtilCallback(
        private val old: ArrayList<UiMessageReaction>,
        private val newList: List<UiMessageReaction>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = old.size

        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return old[oldItemPosition].reactionId == newList[newItemPosition].reactionId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return old[oldItemPosition] == newList[newItemPosition]
        }

        /**
         * Returning a non-null payload for every changed pair makes DiffUtil send partial changes,
         * which routes changed pages to the Bindable path in onBindViewHolder.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any {
            return Unit
        }
    }

    interface Bindable {
        fun bindReaction(reaction: UiMessageReaction)
    }
}
