/*
 * Binds a voicemail list row: a ConstraintLayout root with a selectable avatar, icon views, a
 * nested content layout, text views for name, date, duration, size, elapsed, remaining and speed,
 * a seek bar, and a progress bar. inflate creates the root unattached and hands it to bind. bind
 * looks up the sixteen children in a fixed order and throws a NullPointerException naming the
 * first missing id. The constructor then receives them in that same order.
 */
package net.evvotec.sip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;

import net.evvotec.sip.ui.widgets.avatar.SelectableAvatarWithPresenceView;

public final class ViewVoicemailListItemBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final SelectableAvatarWithPresenceView avatar;

    public final ImageView avatarIcon;

    public final ImageView callIcon;

    public final ConstraintLayout contentLayout;

    public final TextView dateText;

    public final TextView durationText;

    public final TextView elapsedText;

    public final ImageView menuIcon;

    public final TextView nameText;

    public final ImageView playIcon;

    public final ProgressBar progressBar;

    public final TextView remainingText;

    public final AppCompatSeekBar seekBar;

    public final TextView sizeText;

    public final TextView speedText;

    public final ImageView statusIcon;

    /**
     * Parameter order is avatar, avatar icon, status icon, name, call icon, menu icon, content
     * layout, date, duration, size, seek bar, play icon, elapsed, remaining, speed, progress bar.
     * This matches bind's lookups but not the field declarations, so add new views to both the
     * parameter list and bind in step.
     */
    public ViewVoicemailListItemBinding(ConstraintLayout constraintLayout, SelectableAvatarWithPresenceView selectableAvatarView, ImageView imageView, ImageView imageView2, TextView textView, ImageView imageView3, ImageView imageView4, ConstraintLayout constraintLayout2, TextView textView2, TextView textView3, TextView textView4, AppCompatSeekBar seekBar, ImageView imageView5, TextView textView5, TextView textView6, TextView textView7, ProgressBar progressBar) {
        this.rootView = constraintLayout;
        this.avatar = selectableAvatarView;
        this.avatarIcon = imageView;
        this.statusIcon = imageView2;
        this.nameText = textView;
        this.callIcon = imageView3;
        this.menuIcon = imageView4;
        this.contentLayout = constraintLayout2;
        this.dateText = textView2;
        this.durationText = textView3;
        this.sizeText = textView4;
        this.seekBar = seekBar;
        this.playIcon = imageView5;
        this.elapsedText = textView5;
        this.remainingText = textView6;
        this.speedText = textView7;
        this.progressBar = progressBar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * The root is inflated with attachToRoot false and added to parent only when attachToParent is
     * true; in that case parent must be non-null.
     */
    public static ViewVoicemailListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_voicemail_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout. If it is not a ViewGroup, findChildViewById returns
     * null, and the first lookup fails, naming R.id.avatar.
     */
    public static ViewVoicemailListItemBinding bind(View rootView) {
        int id;
        missingId: {
            // Before each lookup, id is set to the view being sought, so a break out of the block
            // reports that view.
            id = R.id.avatar;
            SelectableAvatarWithPresenceView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.avatar_icon;
            ImageView avatarIcon = ViewBindings.findChildViewById(rootView, id);
            if (avatarIcon == null) {
                break missingId;
            }
            id = R.id.status_icon;
            ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }
            id = R.id.name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.call_icon;
            ImageView callIcon = ViewBindings.findChildViewById(rootView, id);
            if (callIcon == null) {
                break missingId;
            }
            id = R.id.menu_icon;
            ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
            if (menuIcon == null) {
                break missingId;
            }
            // content_layout is a nested ConstraintLayout; a view of another type under this id
            // throws ClassCastException instead of the missing-view error.
            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.date_text;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }
            id = R.id.duration_text;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }
            id = R.id.size_text;
            TextView sizeText = ViewBindings.findChildViewById(rootView, id);
            if (sizeText == null) {
                break missingId;
            }
            // The seek bar must be an AppCompatSeekBar, or a subclass of it, for this cast to
            // succeed.
            id = R.id.seek_bar;
            AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }
            id = R.id.play_icon;
            ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
            if (playIcon == null) {
                break missingId;
            }
            id = R.id.elapsed_text;
            TextView elapsedText = ViewBindings.findChildViewById(rootView, id);
            if (elapsedText == null) {
                break missingId;
            }
            id = R.id.remaining_text;
            TextView remainingText = ViewBindings.findChildViewById(rootView, id);
            if (remainingText == null) {
                break missingId;
            }
            id = R.id.speed_text;
            TextView speedText = ViewBindings.findChildViewById(rootView, id);
            if (speedText == null) {
                break missingId;
            }
            // progress_bar is the last lookup, so an error naming it means the fifteen earlier
            // children were all found.
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // Reached only when every lookup has succeeded; the arguments follow the constructor's
            // parameter order exactly.
            return new ViewVoicemailListItemBinding((ConstraintLayout) rootView, avatar, avatarIcon, statusIcon, nameText,
                    callIcon, menuIcon, contentLayout, dateText, durationText, sizeText, seekBar, playIcon, elapsedText,
                    remainingText, speedText, progressBar);
        }
        // For example, a row without a speed_text view stops with id at R.id.speed_text, and the
        // message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
