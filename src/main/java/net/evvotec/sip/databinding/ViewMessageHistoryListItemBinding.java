/*
 * Binds a message history row: a ConstraintLayout root with a selectable avatar, title, subtitle
 * and time texts, a FontTextView badge, a CounterView and five ImageViews (call, video, status,
 * chevron, favorite). inflate creates the root, and bind wires all eleven children with
 * findViewById and no presence checks.
 */
package net.evvotec.sip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.CounterView;
import net.evvotec.sip.ui.widgets.FontTextView;
import net.evvotec.sip.ui.widgets.avatar.SelectableAvatarWithPresenceView;
import net.intermedia.mobile_callscape.R;

public final class ViewMessageHistoryListItemBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final SelectableAvatarWithPresenceView avatar;

    public final FontTextView badge;

    public final ImageView callIcon;

    public final ImageView chevron;

    public final CounterView counter;

    public final ImageView favoriteIcon;

    public final ImageView statusIcon;

    public final TextView subtitle;

    public final TextView time;

    public final TextView title;

    public final ImageView videoIcon;

    /**
     * Parameter order is subtitle, avatar, time, call icon, video icon, counter, status icon,
     * title, chevron, badge, favorite icon. bind passes its lookups in exactly this order, so
     * adding a view means changing both places.
     */
    public ViewMessageHistoryListItemBinding(ConstraintLayout constraintLayout, TextView textView, SelectableAvatarWithPresenceView selectableAvatarWithPresenceView, TextView textView2, ImageView imageView, ImageView imageView2, CounterView counterView, ImageView imageView3, TextView textView3, ImageView imageView4, FontTextView fontTextView, ImageView imageView5) {
        this.rootView = constraintLayout;
        this.subtitle = textView;
        this.avatar = selectableAvatarWithPresenceView;
        this.time = textView2;
        this.callIcon = imageView;
        this.videoIcon = imageView2;
        this.counter = counterView;
        this.statusIcon = imageView3;
        this.title = textView3;
        this.chevron = imageView4;
        this.badge = fontTextView;
        this.favoriteIcon = imageView5;
    }

    @NonNull
    public static ViewMessageHistoryListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_message_history_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMessageHistoryListItemBinding bind(@NonNull View rootView) {
        // findViewById returns null for an id the layout lacks, so such a field ends up null
        // rather than causing an error. It also matches the root itself if the root carries the
        // id. A wrong view type throws ClassCastException at the call.
        return new ViewMessageHistoryListItemBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.subtitle),
                rootView.findViewById(R.id.avatar), rootView.findViewById(R.id.time), rootView.findViewById(R.id.call_icon),
                rootView.findViewById(R.id.video_icon), rootView.findViewById(R.id.counter), rootView.findViewById(R.id.status_icon),
                rootView.findViewById(R.id.title), rootView.findViewById(R.id.chevron), rootView.findViewById(R.id.badge),
                rootView.findViewById(R.id.favorite_icon));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
