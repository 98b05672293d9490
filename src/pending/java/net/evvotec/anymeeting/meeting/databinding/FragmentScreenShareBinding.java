package net.evvotec.anymeeting.meeting.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import net.evvotec.anymeeting.meeting.ui.features.screensharein.view.DrawingView;
import net.evvotec.anymeeting.meeting.ui.features.video.view.VideoViewImpl;

/**
 * Both Groups and both TextViews share a type, so the constructor argument order alone maps each
 * one to its field.
 */
public final class FragmentScreenShareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DrawingView drawingView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final Group group;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final Group group2;

  @NonNull
  public final VideoViewImpl videoView;

  /**
   * Arguments must follow the field order; the same-typed pairs group/group2 and
   * textView/textView2 compile even when swapped.
   */
  public FragmentScreenShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawingView drawingView, @NonNull FrameLayout frameLayout, @NonNull Group group,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull Group group2,
      @NonNull VideoViewImpl videoView) {
    this.rootView = rootView;
    this.drawingView = drawingView;
    this.frameLayout = frameLayout;
    this.group = group;
    this.textView = textView;
    this.textView2 = textView2;
    this.group2 = group2;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
