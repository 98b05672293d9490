package net.evvotec.sip.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds eight views, including a WebView, stored as given with no lookup or null check.
 */
public final class FragmentCallForwardingBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final TextView firstTextView;

    public final TextView secondTextView;

    public final LinearLayout linearLayout;

    public final ImageView imageView;

    public final ProgressBar progressBar;

    public final WebView webView;

    public final Button button;

    /**
     * The two text views are distinguished only by position.
     */
    public FragmentCallForwardingBinding(ConstraintLayout rootView, TextView firstTextView, TextView secondTextView, LinearLayout linearLayout, ImageView imageView, ProgressBar progressBar, WebView webView, Button button) {
        this.rootView = rootView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.linearLayout = linearLayout;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.webView = webView;
        this.button = button;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
