/*
 * Binds the preview form of a chat attachment: a FrameLayout root holding a ShapeableImageView
 * preview and a time TextView. bind demands four IDs, including the download icon and the progress
 * bar. The binding stores only the preview and time views.
 */
package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.intermedia.mobile_callscape.R;

public final class ListItemChatAttachmentContentPreviewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    public final ShapeableImageView filePreview;

    public final TextView messageTimeText;

    public ListItemChatAttachmentContentPreviewBinding(@NonNull FrameLayout rootLayout,
            @NonNull ShapeableImageView filePreview,
            @NonNull TextView messageTimeText
    ) {
        this.rootLayout = rootLayout;
        this.filePreview = filePreview;
        this.messageTimeText = messageTimeText;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ListItemChatAttachmentContentPreviewBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.download_action_icon;
            ImageView fileProgressIcon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (fileProgressIcon == null) {
                break missingId;
            }

            id = R.id.download_progress;
            ProgressBar downloadProgress = (ProgressBar) ViewBindings.findChildViewById(view, id);
            if (downloadProgress == null) {
                break missingId;
            }

            id = R.id.file_preview;
            ShapeableImageView filePreview = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
            if (filePreview == null) {
                break missingId;
            }

            id = R.id.message_time_preview;
            // The time view is found under message_time_preview rather than message_time, yet it
            // is stored in a field named messageTimeText, like the content binding's field.
            TextView messageTimeText = (TextView) ViewBindings.findChildViewById(view, id);
            if (messageTimeText == null) {
                break missingId;
            }

            // The cast needs a FrameLayout root; a root of any other type throws
            // ClassCastException.
            return new ListItemChatAttachmentContentPreviewBinding((FrameLayout) view, filePreview,
                    messageTimeText);
        }
        // Example: a layout without download_progress passes the first check, fails the second,
        // and the message names download_progress.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
