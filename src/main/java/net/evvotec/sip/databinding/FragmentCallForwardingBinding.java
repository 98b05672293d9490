/*
 * Binds the call-forwarding screen. Its ConstraintLayout root holds an error header and
 * description, a not-available container and image, a portal ProgressBar, a portal WebView and a
 * try-again button. bind looks up these seven children in a fixed order and stops at the first one
 * missing with a NullPointerException naming its id. It expects an inflated root and keeps final
 * references to the views it finds.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentCallForwardingBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final TextView callForwardingErrorDescription;

    public final TextView callForwardingErrorHeader;

    public final LinearLayout callForwardingNotAvailable;

    public final ImageView callForwardingNotAvailableImg;

    public final ProgressBar callForwardingPortalProgress;

    public final WebView callForwardingPortalWebView;

    public final Button callForwardingTryAgain;

    /**
     * firstTextView becomes the error description and secondTextView the error header, matching
     * the alphabetical id order bind uses; the remaining views map one to one by type.
     */
    public FragmentCallForwardingBinding(ConstraintLayout rootView, TextView firstTextView, TextView secondTextView, LinearLayout linearLayout, ImageView imageView, ProgressBar progressBar, WebView webView, Button button) {
        this.rootView = rootView;
        this.callForwardingErrorDescription = firstTextView;
        this.callForwardingErrorHeader = secondTextView;
        this.callForwardingNotAvailable = linearLayout;
        this.callForwardingNotAvailableImg = imageView;
        this.callForwardingPortalProgress = progressBar;
        this.callForwardingPortalWebView = webView;
        this.callForwardingTryAgain = button;
    }

    @NonNull
    public static FragmentCallForwardingBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup jump straight to the error path, with id
        // still set to that lookup's resource.
        missingId: {
            id = R.id.call_forwarding_error_description;
            TextView callForwardingErrorDescription = ViewBindings.findChildViewById(rootView, id);
            if (callForwardingErrorDescription == null) {
                break missingId;
            }

            id = R.id.call_forwarding_error_header;
            TextView callForwardingErrorHeader = ViewBindings.findChildViewById(rootView, id);
            if (callForwardingErrorHeader == null) {
                break missingId;
            }

            id = R.id.call_forwarding_not_available;
            LinearLayout callForwardingNotAvailable = ViewBindings.findChildViewById(rootView, id);
            if (callForwardingNotAvailable == null) {
                break missingId;
            }

            // call_forwarding_not_available_img is required in addition to
            // call_forwarding_not_available, and each needs its own id in the layout.
            id = R.id.call_forwarding_not_available_img;
            ImageView callForwardingNotAvailableImg = ViewBindings.findChildViewById(rootView, id);
            if (callForwardingNotAvailableImg == null) {
                break missingId;
            }

            id = R.id.call_forwarding_portal_progress;
            ProgressBar callForwardingPortalProgress = ViewBindings.findChildViewById(rootView, id);
            if (callForwardingPortalProgress == null) {
                break missingId;
            }

            // The WebView is a required child like the rest; a layout without it fails here, with
            // id naming call_forwarding_portal_web_view.
            id = R.id.call_forwarding_portal_web_view;
            WebView callForwardingPortalWebView = ViewBindings.findChildViewById(rootView, id);
            if (callForwardingPortalWebView == null) {
                break missingId;
            }

            id = R.id.call_forwarding_try_again;
            Button callForwardingTryAgain = ViewBindings.findChildViewById(rootView, id);
            if (callForwardingTryAgain == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException
            // even after all seven lookups succeed.
            return new FragmentCallForwardingBinding((ConstraintLayout) rootView, callForwardingErrorDescription, callForwardingErrorHeader, callForwardingNotAvailable, callForwardingNotAvailableImg, callForwardingPortalProgress, callForwardingPortalWebView, callForwardingTryAgain);
        }
        // getResourceName gives the package:type/entry form, so a missing try-again button yields
        // a message ending in id/call_forwarding_try_again.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
