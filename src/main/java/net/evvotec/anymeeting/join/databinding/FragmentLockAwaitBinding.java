/*
 * Holds typed references to the lock-await layout's views: a Lottie progress animation, an icon
 * and three text views under a ConstraintLayout root. inflate builds R.layout.fragment_lock_await
 * and passes the root to bind. bind looks up each child by id and throws a NullPointerException
 * naming the first id it cannot find. A binding is constructed only after all five children are
 * found, so every public field is non-null.
 */
package net.evvotec.anymeeting.join.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import net.intermedia.mobile_callscape.R;

public final class FragmentLockAwaitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView progressAnimation;

  @NonNull
  public final ImageView mainIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView messageText;

  private FragmentLockAwaitBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView progressAnimation, @NonNull ImageView mainIcon, @NonNull TextView titleText, @NonNull TextView descText, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.progressAnimation = progressAnimation;
    this.mainIcon = mainIcon;
    this.titleText = titleText;
    this.descText = descText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockAwaitBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so nothing is attached and the root's layout
    // params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockAwaitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the root afterwards means inflate returns the
    // layout root, not the parent, and bind always receives that root.
    View root = inflater.inflate(R.layout.fragment_lock_await, parent, false);
    // Passing true requires a non-null parent, since parent.addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLockAwaitBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the missing resource. Lookups run in field order, so only the first absent view is
    // reported.
    missingId: {
      id = R.id.progressAnimation;
      LottieAnimationView progressAnimation = ViewBindings.findChildViewById(rootView, id);
      if (progressAnimation == null) {
        break missingId;
      }

      id = R.id.mainIcon;
      ImageView mainIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainIcon == null) {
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

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast requires the layout's root view to be a ConstraintLayout.
      return new FragmentLockAwaitBinding((ConstraintLayout) rootView, progressAnimation, mainIcon, titleText, descText, messageText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
