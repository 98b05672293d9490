/*
 * Performs one of several deferred UI updates on the chat fragment's binding, chosen by type.
 * Cases 0 to 2 act on the message list and the scroll-down button. Any other type computes a ratio
 * from the first search row's height, hands it to the scroll listener, and then requests a new
 * layout of the actions layout.
 */
package net.evvotec.sip.ui.fragments.chats;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.evvotec.sip.databinding.FragmentChatBinding;

public final class ChatScrollRunnable implements Runnable {

    // Selects which UI update this runnable performs
    public final int type;

    public final ChatFragment fragment;

    public ChatScrollRunnable(ChatFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int i = type;
        ChatFragment chatFragment = fragment;
        switch (i) {
            case 0:
                chatFragment.binding.messagesList.m0();
                chatFragment.binding.scrollDownButton.g();
                return;
            case 1:
                FragmentChatBinding fragmentChatBinding = chatFragment.binding;
                // Cases 1 and 2 skip their work when the binding is null, while case 0 and the
                // default branch use the binding without a check.
                if (fragmentChatBinding != null) {
                    fragmentChatBinding.scrollDownButton.f(false);
                    return;
                }
                return;
            case 2:
                FragmentChatBinding fragmentChatBinding2 = chatFragment.binding;
                if (fragmentChatBinding2 != null) {
                    fragmentChatBinding2.scrollDownButton.e();
                    return;
                }
                return;
            default:
                int i3 = ChatFragment.requestTag;
                RecyclerView.LayoutManager layoutManager = chatFragment.binding.searchRecycler.getLayoutManager();
                // With no layout manager or no child at index 0, itemHeight stays null and nothing
                // changes.
                View firstView = layoutManager == null ? null : layoutManager.H(0);
                Integer itemHeight = firstView != null ? Integer.valueOf(firstView.getHeight()) : null;
                if (itemHeight != null) {
                    if (chatFragment.scrollListener.U0 > 0.9f) {
                        // When U0 is above 0.9, the ratio is three and a half row heights over the
                        // coordinator layout's measured height. For example, 100 px rows in a 500
                        // px layout give 350 / 500 = 0.7.
                        float measuredHeight = (itemHeight.intValue() * 3.5f) / chatFragment.binding.coordinatorLayout.getMeasuredHeight();
                        // Keep the ratio just below 1
                        if (measuredHeight >= 1.0f) {
                            // For example, 300 px rows in an 800 px layout give 1050 / 800, which
                            // is capped here.
                            measuredHeight = 0.99f;
                        }
                        chatFragment.scrollListener.L(measuredHeight);
                    } else if (itemHeight.intValue() * chatFragment.listAdapter.getItemCount() < chatFragment.binding.replyFrame.getMeasuredHeight()) {
                        chatFragment.scrollListener.L(0.99f);
                    }
                    chatFragment.binding.actionsLayout.requestLayout();
                    return;
                }
                return;
        }
    }
}
