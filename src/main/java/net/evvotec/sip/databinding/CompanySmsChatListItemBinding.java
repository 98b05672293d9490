/*
 * Holds typed references to the views of one company SMS chat row under a ConstraintLayout root:
 * several ImageViews, text views, a CounterView and a FontTextView. There is no bind() or
 * inflate(), so only the constructor makes one. It checks nothing, so the caller must find every
 * view and pass them in order.
 */
package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import net.evvotec.sip.ui.widgets.CounterView;
import net.evvotec.sip.ui.widgets.FontTextView;

public final class CompanySmsChatListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView details;

    @NonNull
    public final ImageView dots;

    @NonNull
    public final TextView groupName;

    @NonNull
    public final ImageView markAsUnread;

    @NonNull
    public final CounterView messageCounter;

    @NonNull
    public final TextView messageTime;

    @NonNull
    public final ImageView mute;

    @NonNull
    public final FontTextView phoneNumber;

    /**
     * Four of the parameters are ImageViews (avatar, dots, markAsUnread, mute), so swapping any
     * two of them still compiles and binds the wrong views.
     */
    public CompanySmsChatListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar, @NonNull TextView details, @NonNull ImageView dots, @NonNull TextView groupName, @NonNull ImageView markAsUnread, @NonNull CounterView messageCounter, @NonNull TextView messageTime, @NonNull ImageView mute, @NonNull FontTextView phoneNumber) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.details = details;
        this.dots = dots;
        this.groupName = groupName;
        this.markAsUnread = markAsUnread;
        this.messageCounter = messageCounter;
        this.messageTime = messageTime;
        this.mute = mute;
        this.phoneNumber = phoneNumber;
    }



    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
