/*
 * Collects the views of a MotionLayout-rooted screen: a logo image and text, name and type labels,
 * a toolbar and a title label, a participants RecyclerView and a nested MotionLayout. bind walks
 * eight ids in a set order and breaks out to the error path on the first null. It builds the
 * object only when every lookup has succeeded, and getRoot returns the outer MotionLayout passed
 * to bind.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentChannelPropertiesBinding implements ViewBinding {
    public final MotionLayout motionContent;
    /**
     * rootView and motionContent share a type but come from different places: rootView is the view
     * handed to bind, while motionContent is looked up by id beneath it.
     */
    public final MotionLayout rootView;
    public final ImageView channelLogoImage;
    public final RecyclerView participants;
    public final TextView channelLogoText;
    public final TextView channelName;
    public final Toolbar toolbar;
    public final TextView channelPropertiesToolbarTitle;
    public final TextView channelType;

    /**
     * Parameters are stored by position, and their names do not match the fields. The second
     * argument lands in channelLogoImage, the fifth in motionContent and the last in toolbar. bind
     * passes the views in exactly this order, and several share the TextView type, so a reordered
     * call would still compile.
     */
    public FragmentChannelPropertiesBinding(MotionLayout rootView, ImageView iconImage, TextView subtitleText, TextView titleText, MotionLayout motionContent, TextView descriptionText, TextView footerText, RecyclerView itemsRecycler, Toolbar toolbar) {
        this.rootView = rootView;
        this.channelLogoImage = iconImage;
        this.channelLogoText = subtitleText;
        this.channelName = titleText;
        this.motionContent = motionContent;
        this.channelPropertiesToolbarTitle = descriptionText;
        this.channelType = footerText;
        this.participants = itemsRecycler;
        this.toolbar = toolbar;
    }

    @NonNull
    public static FragmentChannelPropertiesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.channel_logo_image;
            ImageView channelLogoImage = ViewBindings.findChildViewById(rootView, id);
            if (channelLogoImage == null) {
                break missingId;
            }

            id = R.id.channel_logo_text;
            TextView channelLogoText = ViewBindings.findChildViewById(rootView, id);
            if (channelLogoText == null) {
                break missingId;
            }

            id = R.id.channel_name;
            TextView channelName = ViewBindings.findChildViewById(rootView, id);
            if (channelName == null) {
                break missingId;
            }

            id = R.id.motion_content;
            MotionLayout motionContent = ViewBindings.findChildViewById(rootView, id);
            if (motionContent == null) {
                break missingId;
            }

            id = R.id.channel_properties_toolbar_title;
            TextView channelPropertiesToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (channelPropertiesToolbarTitle == null) {
                break missingId;
            }

            id = R.id.channel_type;
            TextView channelType = ViewBindings.findChildViewById(rootView, id);
            if (channelType == null) {
                break missingId;
            }

            id = R.id.participants;
            RecyclerView participants = ViewBindings.findChildViewById(rootView, id);
            if (participants == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Casting the root to MotionLayout fails with ClassCastException when the layout's top
            // element is some other class, even though all children were found.
            return new FragmentChannelPropertiesBinding((MotionLayout) rootView, channelLogoImage, channelLogoText, channelName, motionContent, channelPropertiesToolbarTitle, channelType, participants, toolbar);
        }
        // Example: in a layout lacking participants, the first six checks pass, id becomes
        // R.id.participants, its null result breaks to here, and the thrown message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
