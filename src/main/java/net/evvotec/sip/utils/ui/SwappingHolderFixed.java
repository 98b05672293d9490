/*
 * RecyclerView view holder for a multi-select list that swaps the item's background and state list
 * animator when selection mode turns on or off. The constructor keeps the item's current
 * background and animator as the defaults and builds a selected background that shows the theme's
 * selected colour only while the item is activated. setSelectable switches between the two sets,
 * and activation is passed straight to the item view, where it drives that background.
 */
package net.evvotec.sip.utils.ui;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.android.multiselector.SelectableHolder;

import net.intermedia.mobile_callscape.R;

public class SwappingHolderFixed extends RecyclerView.ViewHolder implements SelectableHolder {
    public Drawable defaultBackground;
    public StateListAnimator defaultAnimator;
    public boolean selected = false;
    public StateListAnimator raiseAnimator;
    public Drawable selectedBackground;
    public final MultiSelectorIds multiSelectorIds;

    public SwappingHolderFixed(View itemView, MultiSelectorIds multiSelectorIds) {
        super(itemView);
        this.multiSelectorIds = multiSelectorIds;
        Context context = itemView.getContext();
        try {
            // If loading the raise animator fails, the error is ignored and the animator stays
            // null, so selection mode then removes the item's animator.
            raiseAnimator = AnimatorInflater.loadStateListAnimator(context, R.anim.raise);
        } catch (Exception ignored) {
        }
        defaultAnimator = itemView.getStateListAnimator();

        StateListDrawable result = null;
        Context ctx = itemView.getContext();
        TypedValue typedValue = new TypedValue();
        if (ctx != null) {
            // Resolves the theme attribute into typedValue. Its data is used as a colour, so the
            // attribute must resolve to a colour value.
            ctx.getTheme().resolveAttribute(R.attr.uiBgSelected, typedValue, true);
            ColorDrawable activatedBackground = new ColorDrawable(typedValue.data);
            result = new StateListDrawable();
            result.addState(new int[]{android.R.attr.state_activated},
                    activatedBackground);
            // Matches every state not caught by the entry above; the order matters because the
            // first matching state wins.
            result.addState(StateSet.WILD_CARD, null); //transparent
        }
        selectedBackground = result;
        if (selected) {
            itemView.setBackgroundDrawable(selectedBackground);
        }
        defaultBackground = itemView.getBackground();
        if (!selected) {
            itemView.setBackgroundDrawable(defaultBackground);
        }
    }

    @Override
    public final boolean isActivated() {
        return itemView.isActivated();
    }

    @Override
    public final void setActivated(boolean activated) {
        itemView.setActivated(activated);
    }

    @Override
    public final boolean isSelectable() {
        return selected;
    }

    // Swaps background and state list animator when the selection state changes.
    @Override
    public final void setSelectable(boolean selected) {
        // Work happens only when the value changes, so repeated calls with the same value leave
        // the view untouched.
        boolean changed = selected != this.selected;
        this.selected = selected;
        if (changed) {
            Drawable background;
            background = this.selected ? selectedBackground : defaultBackground;
            itemView.setBackgroundDrawable(background);
            // jumpToCurrentState skips the drawable's state transition, so the new background
            // appears at once.
            if (background != null) background.jumpToCurrentState();
            StateListAnimator animator;
            animator = this.selected ? raiseAnimator : defaultAnimator;


            itemView.setStateListAnimator(animator);
            // The animator likewise jumps to the current state instead of animating the swap.
            if (animator != null) animator.jumpToCurrentState();
        }
    }
}
