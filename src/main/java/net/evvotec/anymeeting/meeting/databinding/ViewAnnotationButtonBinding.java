/*
 * Typed access to the annotation button view: an image view for the pencil and a progress bar,
 * both inside a FrameLayout. inflate takes an explicit parent and attach flag and passes the
 * inflated root to bind. bind requires both children and builds the instance only after both are
 * found. Otherwise it throws a NullPointerException carrying the resource name of the first id it
 * could not find.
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
import net.evvotec.anymeeting.meeting.R;

public final class ViewAnnotationButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView pencilOpenButton;

  @NonNull
  public final ProgressBar progressBar;

  private ViewAnnotationButtonBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView pencilOpenButton, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.pencilOpenButton = pencilOpenButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAnnotationButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation leaves attaching to the code below, so parent only provides layout params;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_annotation_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAnnotationButtonBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is pencilOpenButton, then progressBar. If the first is found and the second
    // is not, id is R.id.progressBar when the block exits.
    missingId: {
      id = R.id.pencilOpenButton;
      ImageView pencilOpenButton = ViewBindings.findChildViewById(rootView, id);
      if (pencilOpenButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast, or ClassCastException is thrown.
      return new ViewAnnotationButtonBinding((FrameLayout) rootView, pencilOpenButton, progressBar);
    }
    // getResourceName returns the package-qualified entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
