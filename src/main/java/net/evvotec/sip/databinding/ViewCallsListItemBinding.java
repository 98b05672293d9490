/*
 * Binds a calls list item rooted at a LinearLayout, holding avatar widgets, a name, hunt group
 * status and title layouts, and a status icon. inflate inflates the item layout and delegates to
 * bind, which resolves six ids in a loop and throws on the first one it cannot find.
 */
package net.evvotec.sip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.intermedia.mobile_callscape.R;

import net.evvotec.sip.ui.widgets.avatar.SelectableAvatarWithPresenceView;
import net.evvotec.sip.ui.widgets.hg.HuntGroupStatusLayout;
import net.evvotec.sip.ui.widgets.hg.HuntGroupTitleLayout;

public final class ViewCallsListItemBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final SelectableAvatarWithPresenceView avatarView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final HuntGroupStatusLayout statusLayout;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final HuntGroupTitleLayout titleLayout;

    public ViewCallsListItemBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull ImageView avatarImage,
        @NonNull SelectableAvatarWithPresenceView avatarView,
        @NonNull TextView nameText,
        @NonNull HuntGroupStatusLayout statusLayout,
        @NonNull ImageView statusIcon,
        @NonNull HuntGroupTitleLayout titleLayout
    ) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.statusLayout = statusLayout;
        this.statusIcon = statusIcon;
        this.titleLayout = titleLayout;
    }

    /**
     * Pass attachToParent true only with a non-null parent, since parent.addView is then called on
     * it directly.
     */
    @NonNull
    public static ViewCallsListItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_calls_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCallsListItemBinding bind(@NonNull View rootView) {
        // Array position ties each id to a constructor argument: ids[3] is status_layout and
        // views[3] is cast to HuntGroupStatusLayout, so reordering this array without reordering
        // the casts below breaks the binding.
        int[] ids = {R.id.avatar_image, R.id.avatar_view, R.id.name_text, R.id.status_layout, R.id.status_icon, R.id.title_layout};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // Thrown inside the loop, so later ids are not checked; with both name_text and
                // title_layout missing, name_text at index 2 is reported.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The casts run only after all six lookups pass; a view whose class differs from the
        // expected type throws ClassCastException here.
        return new ViewCallsListItemBinding((LinearLayout) rootView, (ImageView) views[0], (SelectableAvatarWithPresenceView) views[1],
                (TextView) views[2], (HuntGroupStatusLayout) views[3], (ImageView) views[4], (HuntGroupTitleLayout) views[5]);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
