/*
 * View binding for layout_multiply_video_streams: a ConstraintLayout root with a minus ImageView,
 * an EditText for the factor and a plus ImageView. inflate creates the layout, and bind resolves
 * the three children by id in that order, throwing with the first missing id's name.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.evvotec.anymeeting.meeting.R;

public final class LayoutMultiplyVideoStreamsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView minusImage;

  @NonNull
  public final EditText multiplyVideoFactor;

  @NonNull
  public final ImageView plusImage;

  /**
   * The two ImageViews share a type; the multiplyVideoFactor argument sits between them, so keep this order
   * when calling.
   */
  public LayoutMultiplyVideoStreamsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView minusImage, @NonNull EditText multiplyVideoFactor, @NonNull ImageView plusImage) {
    this.rootView = rootView;
    this.minusImage = minusImage;
    this.multiplyVideoFactor = multiplyVideoFactor;
    this.plusImage = plusImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument inflate exists. parent carries no annotation but must be non-null
   * whenever attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static LayoutMultiplyVideoStreamsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.layout_multiply_video_streams, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMultiplyVideoStreamsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it names the missing view, for example
    // R.id.plusImage if only the last lookup fails.
    int id;
    missingId: {
      id = R.id.minusImage;
      ImageView minusImage = ViewBindings.findChildViewById(rootView, id);
      if (minusImage == null) {
        break missingId;
      }

      id = R.id.multiplyVideoFactor;
      EditText multiplyVideoFactor = ViewBindings.findChildViewById(rootView, id);
      if (multiplyVideoFactor == null) {
        break missingId;
      }

      id = R.id.plusImage;
      ImageView plusImage = ViewBindings.findChildViewById(rootView, id);
      if (plusImage == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; any other root type fails here.
      return new LayoutMultiplyVideoStreamsBinding((ConstraintLayout) rootView, minusImage,
          multiplyVideoFactor, plusImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
