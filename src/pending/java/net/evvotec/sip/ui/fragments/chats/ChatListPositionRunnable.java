/*
 * A Runnable that carries a position, an item list and a last position for the chat fragment's
 * search list. When run, it acts on searchRecycler and may post two follow-up runnables to it.
 */
package net.evvotec.sip.ui.fragments.chats;

import java.util.List;

public final class ChatListPositionRunnable implements Runnable {

    public final ChatFragment fragment;

    public final int position;

    public final List items;

    public final int lastPosition;

    public ChatListPositionRunnable(ChatFragment fragment, int position, List items, int lastPosition) {
        this.fragment = fragment;
        this.position = position;
        this.items = items;
        this.lastPosition = lastPosition;
    }

    @Override
    public final void run() {
        ChatFragment chatFragment = fragment;
        chatFragment.binding.searchRecycler.f0(0);
        int i = position;
        // When the position is 6 and items exist, a ChatScrollRunnable of type 3 is posted; that
        // type falls into its default branch, which works from the first row's height.
        if (i == 6 && !items.isEmpty()) {
            chatFragment.binding.searchRecycler.post(new ChatScrollRunnable(chatFragment, 3));
        }
        // A second runnable is posted only when the position differs from lastPosition. Posting
        // defers both runnables until after this run returns.
        if (i != lastPosition) {
            chatFragment.binding.searchRecycler.post(new androidx.core.content.res.a_2(chatFragment, i, 4));
        }
    }
}
