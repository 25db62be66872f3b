/*
 * Binds the item_card_action layout to typed references for its text, image, divider and
 * background views. Both inflate overloads end in bind, which looks up each child by ID in a fixed
 * order and stops at the first null result. The root is cast to ConstraintLayout and serves both
 * as getRoot and as cardActionView. Any missing child turns into a NullPointerException naming
 * that ID, so a returned binding always has every field set.
 */
package ru.cyritec.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.cards.R;

/**
 * Instances exist only through bind, since the constructor is private and bind never passes a null
 * view.
 */
public final class ItemCardActionBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cardActionDescription;

    @NonNull
    public final View cardActionDividerLarge;

    @NonNull
    public final View cardActionDividerSmall;

    @NonNull
    public final ImageView cardActionImg;

    @NonNull
    public final TextView cardActionText;

    @NonNull
    public final ConstraintLayout cardActionView;

    @NonNull
    public final ConstraintLayout clDivider;

    @NonNull
    public final View vBg;

    private ItemCardActionBinding(final @NonNull ConstraintLayout rootView,
            final @NonNull TextView cardActionDescription,
            final @NonNull View cardActionDividerLarge,
            final @NonNull View cardActionDividerSmall, final @NonNull ImageView cardActionImg,
            final @NonNull TextView cardActionText,
            final @NonNull ConstraintLayout cardActionView,
            final @NonNull ConstraintLayout clDivider, final @NonNull View vBg) {
        this.rootView = rootView;
        this.cardActionDescription = cardActionDescription;
        this.cardActionDividerLarge = cardActionDividerLarge;
        this.cardActionDividerSmall = cardActionDividerSmall;
        this.cardActionImg = cardActionImg;
        this.cardActionText = cardActionText;
        this.cardActionView = cardActionView;
        this.clDivider = clDivider;
        this.vBg = vBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCardActionBinding inflate(final @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCardActionBinding inflate(final @NonNull LayoutInflater inflater,
            final @Nullable ViewGroup parent, final boolean attachToParent) {
        // The parent supplies layout params here without attaching the view. Attaching happens
        // only through the addView below, and only when attachToParent is true.
        final var root= inflater.inflate(R.layout.item_card_action, parent, false);
        
        if (attachToParent) {
            parent.addView(root);
        }

        return ItemCardActionBinding.bind(root);
    }

    @NonNull
    public static ItemCardActionBinding bind(final @NonNull View root) {
        // Holds the ID being looked up, so a failed lookup can be reported by name.
        int id = R.id.cardActionDescription;
        // Lookup order is description, large divider, small divider, image, text, clDivider, vBg.
        // The error message names whichever of these fails first.
        final TextView cardActionDescription = (TextView) ViewFinder.findChildView(id, root);
        if (cardActionDescription != null) {
            id = R.id.cardActionDividerLarge;
            final View cardActionDividerLarge = ViewFinder.findChildView(id, root);
            if (cardActionDividerLarge != null) {
                id = R.id.cardActionDividerSmall;
                final View cardActionDividerSmall = ViewFinder.findChildView(id, root);
                if (cardActionDividerSmall != null) {
                    id = R.id.cardActionImg;
                    final ImageView cardActionImg = (ImageView) ViewFinder.findChildView(id, root);
                    if (cardActionImg != null) {
                        id = R.id.cardActionText;
                        final TextView cardActionText = (TextView) ViewFinder.findChildView(id, root);
                        if (cardActionText != null) {
                            // This cast runs only after the first five lookups succeed. A root
                            // that is not a ConstraintLayout therefore throws ClassCastException
                            // only when those five views are present.
                            final ConstraintLayout cardActionView = (ConstraintLayout) (root);
                            id = R.id.clDivider;
                            final ConstraintLayout clDivider = (ConstraintLayout) ViewFinder.findChildView(id, root);
                            if (clDivider != null) {
                                id = R.id.vBg;
                                final View vBg = ViewFinder.findChildView(id, root);
                                if (vBg != null) {
                                    // cardActionView appears twice: first as the private root
                                    // returned by getRoot, then as the public cardActionView
                                    // field.
                                    return new ItemCardActionBinding(
                                            cardActionView, cardActionDescription, cardActionDividerLarge,
                                            cardActionDividerSmall, cardActionImg, cardActionText, cardActionView, clDivider,
                                            vBg);
                                }
                            }
                        }
                    }
                }
            }
        }

        // The message is built from the id last assigned. For example, if every view through
        // cardActionText is found but clDivider is missing, the message names clDivider even
        // though vBg was never checked.
        throw new NullPointerException(
                new StringBuilder()
                        .append("Missing required view with ID: ")
                        .append(root.getResources().getResourceName(id))
                        .toString()
        );
    }
}
