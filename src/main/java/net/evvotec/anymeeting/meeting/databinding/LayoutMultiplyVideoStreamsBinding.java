package net.evvotec.anymeeting.meeting.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutMultiplyVideoStreamsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView imageView2;

  /**
   * The two ImageViews share a type; the editText argument sits between them, so keep this order
   * when calling.
   */
  public LayoutMultiplyVideoStreamsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull EditText editText, @NonNull ImageView imageView2) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.editText = editText;
    this.imageView2 = imageView2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
