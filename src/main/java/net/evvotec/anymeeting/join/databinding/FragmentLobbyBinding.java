/*
 * Gives typed access to the eight views of the lobby layout under its LinearLayout root. inflate
 * creates the layout and hands its root to bind. bind finds each view by id in a fixed order and
 * constructs the binding only after every lookup succeeds. A missing view ends the lookups at once
 * and is reported by resource name in a NullPointerException.
 */
package net.evvotec.anymeeting.join.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import net.intermedia.mobile_callscape.R;

public final class FragmentLobbyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Two separate LottieAnimationView fields, each found under its own id; if both are absent, bind
   * reports bellProgress, the one it looks up first.
   */
  @NonNull
  public final LottieAnimationView bellProgress;

  @NonNull
  public final LottieAnimationView bellAnimation;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descText;

  /**
   * A LinearLayout found by id beneath the root, distinct from rootView even though both have that
   * type.
   */
  @NonNull
  public final LinearLayout joinLayout;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ProgressBar joinProgress;

  @NonNull
  public final Button joinBtn;

  /**
   * Only bind calls this, after all eight views are found.
   */
  private FragmentLobbyBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView bellProgress, @NonNull LottieAnimationView bellAnimation, @NonNull TextView titleText, @NonNull TextView descText, @NonNull LinearLayout joinLayout, @NonNull TextView loadingText, @NonNull ProgressBar joinProgress, @NonNull Button joinBtn) {
    this.rootView = rootView;
    this.bellProgress = bellProgress;
    this.bellAnimation = bellAnimation;
    this.titleText = titleText;
    this.descText = descText;
    this.joinLayout = joinLayout;
    this.loadingText = loadingText;
    this.joinProgress = joinProgress;
    this.joinBtn = joinBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLobbyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLobbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params during inflation. Adding the view is
    // a separate step, so the parent is touched only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_lobby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLobbyBinding bind(@NonNull View rootView) {
    int id;
    // On its first null, each lookup jumps past the return to the error below, so later ids are
    // never searched.
    missingId: {
      id = R.id.bellProgress;
      LottieAnimationView bellProgress = ViewBindings.findChildViewById(rootView, id);
      if (bellProgress == null) {
        break missingId;
      }

      id = R.id.bellAnimation;
      LottieAnimationView bellAnimation = ViewBindings.findChildViewById(rootView, id);
      if (bellAnimation == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.descText;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.joinLayout;
      LinearLayout joinLayout = ViewBindings.findChildViewById(rootView, id);
      if (joinLayout == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.joinProgress;
      ProgressBar joinProgress = ViewBindings.findChildViewById(rootView, id);
      if (joinProgress == null) {
        break missingId;
      }

      id = R.id.joinBtn;
      Button joinBtn = ViewBindings.findChildViewById(rootView, id);
      if (joinBtn == null) {
        break missingId;
      }

      // The unchecked cast expects a LinearLayout root and throws ClassCastException for any other
      // root type.
      return new FragmentLobbyBinding((LinearLayout) rootView, bellProgress, bellAnimation, titleText, descText, joinLayout, loadingText, joinProgress, joinBtn);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
