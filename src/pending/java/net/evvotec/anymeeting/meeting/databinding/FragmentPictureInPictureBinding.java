/*
 * Holds the views of a picture-in-picture fragment: a ConstraintLayout root, two TextViews and two
 * nested LayoutPictureInPictureVideoBinding instances. There is no inflate or bind, so callers
 * build it through the constructor.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentPictureInPictureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  /**
   * Nested bindings are stored, not views; each one exposes its own root and children, for example
   * pictureInPictureVideoBinding.video.
   */
  @NonNull
  public final LayoutPictureInPictureVideoBinding pictureInPictureVideoBinding;

  @NonNull
  public final LayoutPictureInPictureVideoBinding pictureInPictureVideoBinding2;

  /**
   * The two TextViews share a type, and so do the two nested bindings, so only argument order
   * decides which is which.
   */
  public FragmentPictureInPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView, @NonNull TextView textView2,
      @NonNull LayoutPictureInPictureVideoBinding pictureInPictureVideoBinding,
      @NonNull LayoutPictureInPictureVideoBinding pictureInPictureVideoBinding2) {
    this.rootView = rootView;
    this.textView = textView;
    this.textView2 = textView2;
    this.pictureInPictureVideoBinding = pictureInPictureVideoBinding;
    this.pictureInPictureVideoBinding2 = pictureInPictureVideoBinding2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
