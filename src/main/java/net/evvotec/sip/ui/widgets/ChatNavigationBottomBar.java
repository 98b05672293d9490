/*
 * Drives a bottom bar with a status text, a progress spinner and up and down arrows for stepping
 * through chat items. Each of the three constructors inflates the same layout into this frame,
 * caches the child views and resolves two tint colors. setMode shows either the loading pair or
 * the navigation pair, then calls applyAvailableDirections, which tints each arrow and sets
 * whether it is clickable. onClick turns the id of the tapped arrow into a NavDirection and passes
 * it to the listener given to setNavigationListener, if there is one.
 */
package net.evvotec.sip.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.heapanalytics.android.internal.HeapInternal;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import net.intermedia.mobile_callscape.R;

public final class ChatNavigationBottomBar extends FrameLayout implements View.OnClickListener {
    private final TextView loadingText;
    private final ProgressBar loadingProgressBar;
    private final TextView navigationText;
    private final ProgressBar navigationProgressBar;
    private final ImageView upButton;
    private final ImageView downButton;
    /**
     * Stays null until setNavigationListener is called, and onClick does nothing while it is null.
     */
    private Function1<? super NavDirection, Unit> navigationListener;
    /**
     * Resolved once in the constructor; enableView tints an arrow with it.
     */
    private final int accentColor;
    /**
     * Tint that disableView gives to an arrow that cannot be used.
     */
    private final int hintColor;

    /**
     * Value passed to the navigation listener, telling which arrow was tapped.
     */
    public enum NavDirection {
        UP,
        DOWN
    }

    /**
     * applyAvailableDirections branches on ordinal(), so reordering these constants changes which
     * arrows get enabled.
     */
    public enum AvailableDirections {
        UP,
        DOWN,
        UP_AND_DOWN,
        NO_ONE
    }

    /**
     * The setup here is repeated word for word in the AttributeSet constructors.
     * setOnClickListener also makes both arrows clickable, so they respond to taps from
     * construction until the first setMode call.
     */
    public ChatNavigationBottomBar(Context context) {
        super(context);
        // Passing this as the root attaches the inflated layout to this frame, and the returned
        // view is this frame. Each cast below throws ClassCastException if the layout uses a
        // different view type for that id.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bottom_chat_navigation_tab, this);
        View loadingTextView = view.findViewById(R.id.loading_text);
        this.loadingText = (TextView) loadingTextView;
        View loadingProgressView = view.findViewById(R.id.loading_progress_bar);
        this.loadingProgressBar = (ProgressBar) loadingProgressView;
        View navigationTextView = view.findViewById(R.id.navigation_text);
        this.navigationText = (TextView) navigationTextView;
        View navigationProgressView = view.findViewById(R.id.navigation_progress_bar);
        this.navigationProgressBar = (ProgressBar) navigationProgressView;
        View upView = view.findViewById(R.id.up);
        this.upButton = (ImageView) upView;
        View downView = view.findViewById(R.id.down);
        this.downButton = (ImageView) downView;
        this.upButton.setOnClickListener(this);
        this.downButton.setOnClickListener(this);
        // The null theme means the color is read from resources without resolving any theme
        // attributes.
        this.accentColor = getResources().getColor(R.color.color_accent, null);
        this.hintColor = getResources().getColor(R.color.text_color_dialog_hint, null);
    }

    /**
     * Pairs with disableView: the tint shows the state, and clickable decides whether touches
     * produce onClick.
     */
    private final void enableView(ImageView imageView) {
        imageView.setColorFilter(this.accentColor);
        imageView.setClickable(true);
    }

    /**
     * A non-clickable arrow gets no click from a touch, so the listener is not told about it.
     */
    private final void disableView(ImageView imageView) {
        imageView.setColorFilter(this.hintColor);
        imageView.setClickable(false);
    }

    /**
     * Precondition: mode must not be null, and a Navigation mode must carry a non-null direction.
     * Otherwise this throws, either here or on ordinal() in applyAvailableDirections.
     */
    public final void setMode(Mode mode) {
        if (mode instanceof Mode.Loading) {
            // 4 is View.INVISIBLE, which hides a view but keeps its space so the bar does not
            // change size between modes. 0 is View.VISIBLE.
            this.navigationText.setVisibility(4);
            this.navigationProgressBar.setVisibility(4);
            this.loadingProgressBar.setVisibility(0);
            this.loadingText.setVisibility(0);
            HeapInternal.suppress_android_widget_TextView_setText(this.loadingText, ((Mode.Loading) mode).getText());
            // Both arrows are greyed out and made unclickable while loading.
            applyAvailableDirections(AvailableDirections.NO_ONE);
        } else if (mode instanceof Mode.Navigation) {
            this.loadingProgressBar.setVisibility(4);
            this.loadingText.setVisibility(4);
            this.navigationText.setVisibility(0);
            HeapInternal.suppress_android_widget_TextView_setText(this.navigationText, ((Mode.Navigation) mode).getText());
            // Here the spinner shows beside the navigation text, so the arrows stay usable while
            // something loads.
            if (((Mode.Navigation) mode).isLoading()) {
                this.navigationProgressBar.setVisibility(0);
            } else {
                this.navigationProgressBar.setVisibility(4);
            }
            applyAvailableDirections(((Mode.Navigation) mode).getAvailableNavDirection());
        } else {
            // Reached for a null mode, or for any Mode subclass other than Loading and Navigation.
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Maps ordinal 0 (UP) to up only, 1 (DOWN) to down only, 2 (UP_AND_DOWN) to both, and 3
     * (NO_ONE) to neither. A null argument throws NullPointerException.
     */
    private final void applyAvailableDirections(AvailableDirections availableDirections) {
        int ordinal = availableDirections.ordinal();
        if (ordinal == 0) {
            enableView(this.upButton);
            disableView(this.downButton);
        } else if (ordinal == 1) {
            disableView(this.upButton);
            enableView(this.downButton);
        } else if (ordinal == 2) {
            enableView(this.upButton);
            enableView(this.downButton);
        } else if (ordinal == 3) {
            disableView(this.upButton);
            disableView(this.downButton);
        }
    }

    @Override
    public void onClick(View view) {
        // The analytics capture runs before dispatch, whichever view was clicked.
        HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
        // A null view gives a null id, so neither branch matches and no listener is called.
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        if (valueOf != null && valueOf.intValue() == R.id.up) {
            // The field is read into a local first, so a listener cleared between the null check
            // and the call cannot cause a NullPointerException.
            Function1<? super NavDirection, Unit> listener = this.navigationListener;
            if (listener != null) {
                listener.invoke(NavDirection.UP);
            }
        } else if (valueOf != null && valueOf.intValue() == R.id.down) {
            Function1<? super NavDirection, Unit> listener = this.navigationListener;
            if (listener != null) {
                listener.invoke(NavDirection.DOWN);
            }
        }
    }

    /**
     * Only two modes exist here. The marker parameter is ignored, and both subclasses pass null.
     */
    public static abstract class Mode {
        public Mode(DefaultConstructorMarker marker) {
        }

        /**
         * A value object that holds the text shown beside the loading spinner.
         */
        public static final class Loading extends Mode {
            private final String text;

            public Loading(String text) {
                super(null);
                this.text = text;
            }

            public final String getText() {
                return this.text;
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    // Intrinsics.areEqual treats two nulls as equal, so two Loading instances with
                    // null text are equal.
                    return (obj instanceof Loading) && Intrinsics.areEqual((Object) this.text, (Object) ((Loading) obj).text);
                }
                return true;
            }

            @Override
            public int hashCode() {
                String str = this.text;
                if (str != null) {
                    // Null text hashes to 0, which keeps hashCode consistent with equals.
                    return str.hashCode();
                }
                return 0;
            }

            @Override
            public String toString() {
                StringBuilder builder = new StringBuilder("Loading(text=");
                builder.append(this.text);
                builder.append(")");
                return builder.toString();
            }
        }

        /**
         * A value object that holds the navigation text, which arrows to enable and whether to
         * show the small spinner.
         */
        public static final class Navigation extends Mode {
            private final AvailableDirections availableNavDirection;
            private final boolean loading;
            private final String text;

            public Navigation(String text, AvailableDirections availableNavDirection, boolean loading) {
                super(null);
                this.text = text;
                this.availableNavDirection = availableNavDirection;
                this.loading = loading;
            }

            public final AvailableDirections getAvailableNavDirection() {
                return this.availableNavDirection;
            }

            public final boolean isLoading() {
                return this.loading;
            }

            public final String getText() {
                return this.text;
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    // Two instances are equal only when text, direction and loading all match.
                    return (obj instanceof Navigation) && Intrinsics.areEqual((Object) this.text, (Object) ((Navigation) obj).text) && Intrinsics.areEqual(this.availableNavDirection, ((Navigation) obj).availableNavDirection) && this.loading == ((Navigation) obj).loading;
                }
                return true;
            }

            @Override
            public int hashCode() {
                String str = this.text;
                // Uses the usual 31 multiplier. Example: text "a" (hash 97), direction null and
                // loading true give (97*31 + 0)*31 + 1 = 93218. Enum hashCode is identity based,
                // so a non-null direction's value can differ between runs.
                int hashCode = (str != null ? str.hashCode() : 0) * 31;
                AvailableDirections availableDirections = this.availableNavDirection;
                int hashCode2 = (hashCode + (availableDirections != null ? availableDirections.hashCode() : 0)) * 31;
                // The boolean adds 1 or 0 as the last term.
                int loadingHash = this.loading ? 1 : 0;
                return hashCode2 + loadingHash;
            }

            @Override
            public String toString() {
                StringBuilder builder = new StringBuilder("Navigation(text=");
                builder.append(this.text);
                builder.append(", availableNavDirection=");
                builder.append(this.availableNavDirection);
                builder.append(", loading=");
                builder.append(this.loading);
                builder.append(")");
                return builder.toString();
            }
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops click callbacks.
     */
    public final void setNavigationListener(Function1<? super NavDirection, Unit> listener) {
        this.navigationListener = listener;
    }

    /**
     * The constructor used when the bar is inflated from XML. Its setup is the same as in the
     * Context-only constructor.
     */
    public ChatNavigationBottomBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bottom_chat_navigation_tab, this);
        View loadingTextView = view.findViewById(R.id.loading_text);
        this.loadingText = (TextView) loadingTextView;
        View loadingProgressView = view.findViewById(R.id.loading_progress_bar);
        this.loadingProgressBar = (ProgressBar) loadingProgressView;
        View navigationTextView = view.findViewById(R.id.navigation_text);
        this.navigationText = (TextView) navigationTextView;
        View navigationProgressView = view.findViewById(R.id.navigation_progress_bar);
        this.navigationProgressBar = (ProgressBar) navigationProgressView;
        View upView = view.findViewById(R.id.up);
        this.upButton = (ImageView) upView;
        View downView = view.findViewById(R.id.down);
        this.downButton = (ImageView) downView;
        this.upButton.setOnClickListener(this);
        this.downButton.setOnClickListener(this);
        this.accentColor = getResources().getColor(R.color.color_accent, null);
        this.hintColor = getResources().getColor(R.color.text_color_dialog_hint, null);
    }

    /**
     * The same setup again, with a default style attribute passed to FrameLayout.
     */
    public ChatNavigationBottomBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bottom_chat_navigation_tab, this);
        View loadingTextView = view.findViewById(R.id.loading_text);
        this.loadingText = (TextView) loadingTextView;
        View loadingProgressView = view.findViewById(R.id.loading_progress_bar);
        this.loadingProgressBar = (ProgressBar) loadingProgressView;
        View navigationTextView = view.findViewById(R.id.navigation_text);
        this.navigationText = (TextView) navigationTextView;
        View navigationProgressView = view.findViewById(R.id.navigation_progress_bar);
        this.navigationProgressBar = (ProgressBar) navigationProgressView;
        View upView = view.findViewById(R.id.up);
        this.upButton = (ImageView) upView;
        View downView = view.findViewById(R.id.down);
        this.downButton = (ImageView) downView;
        this.upButton.setOnClickListener(this);
        this.downButton.setOnClickListener(this);
        this.accentColor = getResources().getColor(R.color.color_accent, null);
        this.hintColor = getResources().getColor(R.color.text_color_dialog_hint, null);
    }
}
