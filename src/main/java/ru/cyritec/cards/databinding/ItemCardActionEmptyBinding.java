/*
 * Wraps the item_card_action_empty layout, whose only bound view is the root itself. The inflate
 * overloads create the view and pass it to bind. bind performs no child lookups, only a null check
 * and a cast to ConstraintLayout, and exposes that one view both through getRoot and as
 * cardActionView.
 */
package ru.cyritec.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.cards.R;

public final class ItemCardActionEmptyBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cardActionView;

    private ItemCardActionEmptyBinding(final @NonNull ConstraintLayout rootView,
            final @NonNull ConstraintLayout cardActionView) {
        this.rootView = rootView;
        this.cardActionView = cardActionView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCardActionEmptyBinding inflate(final @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCardActionEmptyBinding inflate(final @NonNull LayoutInflater inflater,
            final @Nullable ViewGroup parent, final boolean attachToParent) {
        final var root= inflater.inflate(R.layout.item_card_action_empty, parent, false);
        
        if (attachToParent) {
            parent.addView(root);
        }

        return ItemCardActionEmptyBinding.bind(root);
    }

    @NonNull
    public static ItemCardActionEmptyBinding bind(final @NonNull View root) {
        // The parameter is annotated NonNull, but this explicit check still turns a null root into
        // a NullPointerException with the message rootView.
        if (root == null) {
            throw new NullPointerException("rootView");
        }

        ConstraintLayout cardActionView;

        // A root that is not a ConstraintLayout fails here with ClassCastException.
        cardActionView = (ConstraintLayout) (root);
        
        // The same root object fills both constructor arguments, so getRoot and cardActionView are
        // the same view.
        return new ItemCardActionEmptyBinding(
                (ConstraintLayout) (root), cardActionView);
    }
}
