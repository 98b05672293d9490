/*
 * Binds a voicemail layout, a LinearLayout root with footer, subtitle and title FontTextViews.
 * inflate creates the root and passes it to bind, which looks the three texts up in that order and
 * throws a NullPointerException naming the first one missing.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.FontTextView;

public final class VoicemailLayoutBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final FontTextView footerText;

    public final FontTextView subtitleText;

    public final FontTextView titleText;

    public VoicemailLayoutBinding(LinearLayout linearLayout, FontTextView fontTextView, FontTextView fontTextView2, FontTextView fontTextView3) {
        this.rootView = linearLayout;
        this.footerText = fontTextView;
        this.subtitleText = fontTextView2;
        this.titleText = fontTextView3;
    }

    @NonNull
    public static VoicemailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.voicemail_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VoicemailLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return, and id still holds the id whose lookup
        // failed.
        missingId: {
            id = R.id.footer_text;
            FontTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            FontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // title_text is checked last, so an error naming it means the footer and subtitle were
            // both found.
            id = R.id.title_text;
            FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, and the texts are passed as footer, subtitle,
            // title to match the constructor.
            return new VoicemailLayoutBinding((LinearLayout) rootView, footerText, subtitleText, titleText);
        }
        // For example, a layout missing subtitle_text reports R.id.subtitle_text as its full
        // package:id/subtitle_text resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
