package net.evvotec.sip.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds a WebView, a progress bar, a toolbar, an action button, an icon and two text views, with a
 * ConstraintLayout as root.
 */
public final class FragmentE911PortalBinding implements ViewBinding {
    public final Button actionButton;
    public final LinearLayout contentLayout;
    public final ImageView iconImage;
    public final ProgressBar progressBar;
    public final ConstraintLayout rootView;
    public final TextView subtitleText;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final WebView webView;

    /**
     * Two TextViews come first, subtitleText before titleText, and only that order tells them
     * apart. Every other argument has its own type.
     */
    public FragmentE911PortalBinding(ConstraintLayout rootView, TextView subtitleText, TextView titleText, LinearLayout contentLayout, ImageView iconImage, ProgressBar progressBar, WebView webView, Button actionButton, Toolbar toolbar) {
        this.rootView = rootView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.progressBar = progressBar;
        this.webView = webView;
        this.actionButton = actionButton;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
