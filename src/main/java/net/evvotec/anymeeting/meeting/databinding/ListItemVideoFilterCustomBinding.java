/*
 * Gives typed access to the custom video filter item: an image, remove and add image views, and a
 * progress bar inside a FrameLayout. The only inflate form takes a parent and an attach flag, then
 * hands the root to bind. bind looks up the four ids in a fixed order and builds an instance only
 * when all are present. The first absent id is reported by its resource name in a
 * NullPointerException.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;

public final class ListItemVideoFilterCustomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView remove;

  /**
   * Bound after remove and before progressBar; that order, not the declaration order, decides
   * which id is reported when several are missing.
   */
  @NonNull
  public final ImageView add;

  @NonNull
  public final ProgressBar progressBar;

  private ListItemVideoFilterCustomBinding(@NonNull FrameLayout rootView, @NonNull ImageView image, @NonNull ImageView remove, @NonNull ImageView add, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.image = image;
    this.remove = remove;
    this.add = add;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVideoFilterCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; the conditional addView attaches
    // the root, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_video_filter_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVideoFilterCustomBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. With image and remove found but add missing, the block exits
    // with id equal to R.id.add, even if progressBar is missing too.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root and throws ClassCastException after all four lookups
      // if the root is another type.
      return new ListItemVideoFilterCustomBinding((FrameLayout) rootView, image, remove, add, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
