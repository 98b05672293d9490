/*
 * Wraps the video filter background item, a FrameLayout holding one ImageView named image. The
 * only inflate form takes a parent and an attach flag, and it passes the inflated root to bind.
 * bind requires the image view and otherwise throws a NullPointerException naming its id, so a
 * built binding always has a non-null image.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;

public final class ListItemVideoFilterBackgroundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  private ListItemVideoFilterBackgroundBinding(@NonNull FrameLayout rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVideoFilterBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params. Attaching is done below and needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.list_item_video_filter_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVideoFilterBackgroundBinding bind(@NonNull View rootView) {
    int id;
    // Only R.id.image is looked up, so it is the only id that can appear in the error.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Requires a FrameLayout root, or a ClassCastException is thrown here.
      return new ListItemVideoFilterBackgroundBinding((FrameLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
