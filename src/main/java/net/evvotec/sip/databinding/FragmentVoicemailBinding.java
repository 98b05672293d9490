/*
 * Binds the voicemail fragment layout. bind finds a loading overlay, a storage-space warning panel
 * with its caption, image, text and two delete buttons, and an included swipe-list layout, then
 * passes them with the root FrameLayout to the constructor. The lookups run in a fixed order
 * inside a labeled block and stop at the first absent view, whose ID then appears in the thrown
 * exception. The included layout gets its own nested VoicemailSwipeListLayoutBinding, exposed as
 * voicemailSwipeListLayout.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.FontTextView;

public final class FragmentVoicemailBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootLayout;

    public final FrameLayout loadingLayout;

    public final FontTextView spaceWarningCaption;

    public final FontTextView spaceWarningDeleteAllBtn;

    public final FontTextView spaceWarningDeleteReadBtn;

    public final FontTextView spaceWarningText;

    public final ImageView spaceWarningImage;

    public final VoicemailSwipeListLayoutBinding voicemailSwipeListLayout;

    public final LinearLayout spaceWarningView;

    /**
     * Parameter names differ from the fields they fill, and position alone decides the mapping.
     * For example, the eighth argument becomes spaceWarningView and the ninth becomes
     * voicemailSwipeListLayout, so bind must pass its arguments in exactly this order.
     */
    public FragmentVoicemailBinding(@NonNull FrameLayout rootLayout,
            @NonNull FrameLayout contentLayout,
            @NonNull FontTextView firstText,
            @NonNull FontTextView secondText,
            @NonNull FontTextView thirdText,
            @NonNull ImageView icon,
            @NonNull FontTextView footerText,
            @NonNull LinearLayout listContainer,
            @NonNull VoicemailSwipeListLayoutBinding swipeListLayout) {
        this.rootLayout = rootLayout;
        this.loadingLayout = contentLayout;
        this.spaceWarningCaption = firstText;
        this.spaceWarningDeleteAllBtn = secondText;
        this.spaceWarningDeleteReadBtn = thirdText;
        this.spaceWarningImage = icon;
        this.spaceWarningText = footerText;
        this.voicemailSwipeListLayout = swipeListLayout;
        this.spaceWarningView = listContainer;
    }

    @NonNull
    public static FragmentVoicemailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.loading_layout;
            FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.space_warning_caption;
            FontTextView spaceWarningCaption = ViewBindings.findChildViewById(rootView, id);
            if (spaceWarningCaption == null) {
                break missingId;
            }

            id = R.id.space_warning_delete_all_btn;
            FontTextView spaceWarningDeleteAllBtn = ViewBindings.findChildViewById(rootView, id);
            if (spaceWarningDeleteAllBtn == null) {
                break missingId;
            }

            id = R.id.space_warning_delete_read_btn;
            FontTextView spaceWarningDeleteReadBtn = ViewBindings.findChildViewById(rootView, id);
            if (spaceWarningDeleteReadBtn == null) {
                break missingId;
            }

            id = R.id.space_warning_image;
            ImageView spaceWarningImage = ViewBindings.findChildViewById(rootView, id);
            if (spaceWarningImage == null) {
                break missingId;
            }

            id = R.id.space_warning_text;
            FontTextView spaceWarningText = ViewBindings.findChildViewById(rootView, id);
            if (spaceWarningText == null) {
                break missingId;
            }

            id = R.id.space_warning_view;
            LinearLayout spaceWarningView = ViewBindings.findChildViewById(rootView, id);
            if (spaceWarningView == null) {
                break missingId;
            }

            id = R.id.voicemail_swipe_list_layout;
            // The included layout is fetched as a plain View and checked for presence before it
            // goes to the nested binding's bind. An absent include is therefore reported here
            // under voicemail_swipe_list_layout.
            View voicemailSwipeListLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (voicemailSwipeListLayoutView == null) {
                break missingId;
            }
            VoicemailSwipeListLayoutBinding voicemailSwipeListLayout = VoicemailSwipeListLayoutBinding.bind(voicemailSwipeListLayoutView);

            // The cast requires the layout's top-level view to be a FrameLayout; a root of any
            // other type throws ClassCastException.
            return new FragmentVoicemailBinding((FrameLayout) rootView, loadingLayout, spaceWarningCaption, spaceWarningDeleteAllBtn, spaceWarningDeleteReadBtn, spaceWarningImage, spaceWarningText, spaceWarningView, voicemailSwipeListLayout);
        }
        // Example: if space_warning_image is absent, the four lookups before it succeed and id
        // stays at space_warning_image when the block breaks. The message then reads Missing
        // required view with ID: <package>:id/space_warning_image.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
