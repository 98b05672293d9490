/*
 * Static helpers for short view animations and screen transitions. Every animator built here runs
 * for 250 ms with one shared accelerate-decelerate interpolator. slide combines fade with
 * translateByGravity. translateByGravity turns a gravity into a signed horizontal or vertical
 * offset and passes it to translateHorizontal or translateVertical. The size of the offset comes
 * from the view's measured width or from getHeightWithMargins. Other helpers store a scale-up
 * activity transition on a BaseActivity and set fade transitions between two fragments.
 */
package net.evvotec.sip.utils.ui;

import android.animation.Animator;
import android.content.Context;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.ui.BaseActivity;

public class AnimationUtil {

    /**
     * Listener with empty callbacks. Subclasses can override only start and end, because cancel
     * and repeat are final.
     */
    public static class AnimListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public final void onAnimationCancel(Animator animation) {
        }

        @Override
        public final void onAnimationRepeat(Animator animation) {
        }
    }

    public static final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

    /**
     * Returns the measured height plus the top and bottom margins, measuring the view first if it
     * has no height yet. Example: a height of 100 with margins of 8 and 4 gives 112.
     */
    public static int getHeightWithMargins(View view) {
        int height = view.getMeasuredHeight();
        if (height <= 0) {
            // An UNSPECIFIED spec places no limit on the view, so the view reports the size it
            // wants.
            view.measure(View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED));
            height = view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int topMargin = 0;
        int bottomMargin = 0;
        // Layout params without margins leave both margins at zero.
        if (params != null && params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            topMargin = margins.topMargin;
            bottomMargin = margins.bottomMargin;
        }
        return height + bottomMargin + topMargin;
    }

    /**
     * Moves every view in the array along X to the value to, first jumping each view to from when
     * from is not null.
     */
    public static void translateHorizontal(View[] views, Float from, float to, final Animator.AnimatorListener listener) {
        final List<ViewPropertyAnimator> animations = new ArrayList<>();
        for (View view: views) {
            if (from != null) {
                view.setTranslationX(from);
            }
            ViewPropertyAnimator animator = view.animate().translationX(to).setStartDelay(0);
            animator.setDuration(250).setInterpolator(interpolator);
            animations.add(animator);
        }
        // Only the last animator gets the listener, so the callback fires once for the whole group
        // rather than once per view. An empty array makes this get throw
        // IndexOutOfBoundsException.
        animations.get(animations.size() - 1).setListener(listener);
        // All animators are configured before any of them starts, so the listener is in place
        // before the last one runs.
        for(ViewPropertyAnimator a: animations) {
            a.start();
        }
    }

    /**
     * Vertical version for a single view. A null view does nothing, and a negative delay is
     * clamped to zero.
     */
    public static void translateVertical(View view, Float from, float to, long startDelayMs, final Animator.AnimatorListener listener) {
        if (view != null) {
            final List<ViewPropertyAnimator> animations = new ArrayList<>();
            if (from != null) {
                view.setTranslationY(from);
            }
            ViewPropertyAnimator animator;
            if (startDelayMs <= 0L) {
                startDelayMs = 0;
            }
            animator = view.animate().translationY(to).setStartDelay(startDelayMs);
            animator.setDuration(250).setInterpolator(interpolator);
            animations.add(animator);
            animations.get(animations.size() - 1).setListener(listener);
            for(ViewPropertyAnimator a: animations) {
                a.start();
            }
        }
    }

    /**
     * Visible true fades alpha from 0 to 1 and false fades it from 1 to 0. The start alpha is set
     * first, so the fade always covers the full range.
     */
    public static void fade(View view, boolean visible) {
        if (view != null) {
            final List<ViewPropertyAnimator> animations = new ArrayList<>();
            float from = 0.0f;
            float to = 1.0f;
            view.setAlpha(visible ? from : to);
            ViewPropertyAnimator animator = view.animate().alpha(visible ? to : from).setStartDelay(0);
            animator.setDuration(250).setInterpolator(interpolator);
            animations.add(animator);
            // The view's property animator is reused across calls, so passing null here drops any
            // listener left on it by an earlier animation.
            animations.get(animations.size() - 1).setListener(null);
            for(ViewPropertyAnimator a: animations) {
                a.start();
            }
        }
    }

    /**
     * LEFT and START negate both offsets so the view moves on the negative side, while RIGHT and
     * END use the offsets as given. Example: from 300 and to 0 with LEFT become -300 and 0,
     * sliding the view in from the left. Any other gravity value does nothing.
     */
    public static void translateByGravity(View view, int gravity, float from, float to, final AnimListener listener) {
        switch (gravity) {
            case Gravity.LEFT:
            case Gravity.START:
                from = -from;
                to = -to;
                // falls through to the horizontal translation
            case Gravity.RIGHT:
            case Gravity.END:
                // Only the horizontal branch checks for a null view here, because
                // translateVertical does its own check.
                if (view != null) {
                    translateHorizontal(new View[]{view}, from, to, listener);
                }
                break;
            case Gravity.TOP:
                // TOP negates the offsets, while BOTTOM uses them as given.
                from = -from;
                to = -to;
                translateVertical(view, from, to, 0L, listener);
                break;
            case Gravity.BOTTOM:
                translateVertical(view, from, to, 0L, listener);
                break;
        }
    }

    /**
     * Stores scale-up options on the activity to be used later. Nothing happens if the view is
     * null or the context is not a BaseActivity.
     */
    public static void startActivityTransition(Context context, View activityTransitionView) {
        if (activityTransitionView != null && context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            // The centre is relative to the view itself. Example: width 50 gives
            // centerX 25.
            int centerY = (int) (activityTransitionView.getMeasuredHeight() / 2f);
            int centerX = (int) (activityTransitionView.getMeasuredWidth() / 2f);
            // The last two arguments are the starting width and height, so the new activity grows
            // from a zero-size point at the view's centre.
            activity.pendingActivityOptions =
                    ActivityOptionsCompat.makeScaleUpAnimation(activityTransitionView, centerX, centerY, 0, 0).toBundle();
        }
    }

    /**
     * Shows or hides a view by fading and sliding it. The view is made VISIBLE in both cases so
     * the hide animation can be seen, and the hide path ends at GONE through AnimationUtil$3. fade
     * runs before the slide because both use the view's single property animator: fade clears its
     * listener, and the slide then sets its own.
     */
    public static void slide(View view, int gravity, boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
            fade(view, true);
            switch (gravity) {
                case Gravity.TOP:
                case Gravity.BOTTOM:
                    // Showing slides from the full offset back to 0. Example: a height of 100 plus
                    // margins of 12 with TOP goes from -112 to 0, so the view enters from above.
                    translateByGravity(view, gravity, getHeightWithMargins(view), 0, null);
                    break;
                default:
                    // Any gravity other than TOP or BOTTOM uses the width, but translateByGravity
                    // moves the view only for LEFT, START, RIGHT and END.
                    int width = view.getMeasuredWidth();
                    if (width <= 0) {
                        view.measure(View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT,
                                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED));
                        width = view.getMeasuredWidth();
                    }
                    translateByGravity(view, gravity, width, 0, null);
            }
        } else {
            view.setVisibility(View.VISIBLE);
            fade(view, false);
            AnimListener listener = new AnimationUtil$3(view);
            switch (gravity) {
                case Gravity.TOP:
                case Gravity.BOTTOM:
                    // Hiding runs the other way, from 0 out to the offset, and its listener hides
                    // the view when the slide ends.
                    translateByGravity(view, gravity, 0, getHeightWithMargins(view), listener);
                    break;
                default:
                    int width = view.getMeasuredWidth();
                    if (width <= 0) {
                        view.measure(View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT,
                                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED));
                        width = view.getMeasuredWidth();
                    }
                    translateByGravity(view, gravity, 0, width, listener);
            }
        }
    }



    /**
     * Fades the from fragment out and the to fragment in. from's enter transition and to's exit
     * transition use the platform's no-transition resource.
     */
    public static void setFragmentTransitions(Context context, Fragment from, Fragment to) {
        Transition noTransition = TransitionInflater.from(context).inflateTransition(android.R.transition.no_transition);
        Transition fadeIn = TransitionInflater.from(context).inflateTransition(R.transition.fade_in);
        Transition fadeOut = TransitionInflater.from(context).inflateTransition(R.transition.fade_out);
        from.setExitTransition(fadeOut);
        to.setEnterTransition(fadeIn);
        from.setEnterTransition(noTransition);
        to.setExitTransition(noTransition);

        // The reenter and return transitions apply on back navigation, so popping to fades it out
        // while from fades back in.
        to.setReenterTransition(fadeIn);
        to.setReturnTransition(fadeOut);
        from.setReenterTransition(fadeIn);
        from.setReturnTransition(fadeOut);
    }
}
