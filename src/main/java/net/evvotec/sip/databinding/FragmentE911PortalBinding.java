/*
 * Binds an E911 portal screen rooted in a ConstraintLayout: a WebView, a ProgressBar, a
 * LinearLayout, an ImageView, two TextViews, a Button and a Toolbar. bind resolves eight ids in a
 * fixed order. It constructs the binding only when every lookup has succeeded; otherwise it throws
 * a NullPointerException carrying the missing id's resource name.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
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

public final class FragmentE911PortalBinding implements ViewBinding {
    public final Button e911TryAgain;
    public final LinearLayout e911PortalNotAvailable;
    public final ImageView e911PortalNotAvailableImg;
    public final ProgressBar e911PortalProgress;
    public final ConstraintLayout rootView;
    public final TextView e911PortalErrorDescription;
    public final Toolbar toolbar;
    public final TextView e911PortalErrorHeader;
    public final WebView e911PortalWebView;

    /**
     * Parameter names do not match the fields they fill; the mapping is by position. subtitleText
     * goes to e911PortalErrorDescription, titleText to e911PortalErrorHeader and actionButton to
     * e911TryAgain, matching the order bind passes them. The two TextViews share a type, so
     * swapping them at a call site would compile and exchange header and description.
     */
    public FragmentE911PortalBinding(ConstraintLayout rootView, TextView subtitleText, TextView titleText, LinearLayout contentLayout, ImageView iconImage, ProgressBar progressBar, WebView webView, Button actionButton, Toolbar toolbar) {
        this.rootView = rootView;
        this.e911PortalErrorDescription = subtitleText;
        this.e911PortalErrorHeader = titleText;
        this.e911PortalNotAvailable = contentLayout;
        this.e911PortalNotAvailableImg = iconImage;
        this.e911PortalProgress = progressBar;
        this.e911PortalWebView = webView;
        this.e911TryAgain = actionButton;
        this.toolbar = toolbar;
    }

    @NonNull
    public static FragmentE911PortalBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.e911_portal_error_description;
            TextView e911PortalErrorDescription = ViewBindings.findChildViewById(rootView, id);
            if (e911PortalErrorDescription == null) {
                break missingId;
            }

            id = R.id.e911_portal_error_header;
            TextView e911PortalErrorHeader = ViewBindings.findChildViewById(rootView, id);
            if (e911PortalErrorHeader == null) {
                break missingId;
            }

            id = R.id.e911_portal_not_available;
            LinearLayout e911PortalNotAvailable = ViewBindings.findChildViewById(rootView, id);
            if (e911PortalNotAvailable == null) {
                break missingId;
            }

            id = R.id.e911_portal_not_available_img;
            ImageView e911PortalNotAvailableImg = ViewBindings.findChildViewById(rootView, id);
            if (e911PortalNotAvailableImg == null) {
                break missingId;
            }

            id = R.id.e911_portal_progress;
            ProgressBar e911PortalProgress = ViewBindings.findChildViewById(rootView, id);
            if (e911PortalProgress == null) {
                break missingId;
            }

            id = R.id.e911_portal_web_view;
            // The WebView is only located here. Nothing in this class loads content into it or
            // configures it.
            WebView e911PortalWebView = ViewBindings.findChildViewById(rootView, id);
            if (e911PortalWebView == null) {
                break missingId;
            }

            id = R.id.e911_try_again;
            Button e911TryAgain = ViewBindings.findChildViewById(rootView, id);
            if (e911TryAgain == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout. A different top-level class fails here with
            // ClassCastException, after all eight children were found.
            return new FragmentE911PortalBinding((ConstraintLayout) rootView, e911PortalErrorDescription, e911PortalErrorHeader, e911PortalNotAvailable, e911PortalNotAvailableImg, e911PortalProgress, e911PortalWebView, e911TryAgain, toolbar);
        }
        // Example: if the layout lacks e911_try_again, the six earlier lookups succeed, id is left
        // at R.id.e911_try_again, and the thrown message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
