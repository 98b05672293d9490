package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.avatar.SelectableAvatarView;

/**
 * Voicemail row binding holding seventeen views, including a nested contentLayout and the playback
 * controls.
 */
public final class ViewVoicemailListItemBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final SelectableAvatarView avatar;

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
     * Order is avatar, avatarIcon, statusIcon, nameText, callIcon, menuIcon, contentLayout,
     * dateText, durationText, sizeText, seekBar, playIcon, elapsedText, remainingText, speedText,
     * then progressBar. Same-typed views compile in any order.
     */
    public ViewVoicemailListItemBinding(ConstraintLayout constraintLayout, SelectableAvatarView selectableAvatarView, ImageView imageView, ImageView imageView2, TextView textView, ImageView imageView3, ImageView imageView4, ConstraintLayout constraintLayout2, TextView textView2, TextView textView3, TextView textView4, AppCompatSeekBar seekBar, ImageView imageView5, TextView textView5, TextView textView6, TextView textView7, ProgressBar progressBar) {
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
}
