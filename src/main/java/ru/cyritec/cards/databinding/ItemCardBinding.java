/*
 * Binds the item_card layout: a LinearLayout root holding a ConstraintLayout, three
 * AppCompatImageView images, a status background view and six text views. Both inflate overloads
 * inflate the layout and hand the result to bind. bind fetches the eleven children one ID at a
 * time, nesting each later lookup inside the previous null check. The first missing ID ends the
 * chain with a NullPointerException that names it. Only when all eleven are found is the root cast
 * and the binding built, so every public field of a returned binding is non-null.
 */
package ru.cyritec.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.cards.R;

/**
 * The fields are final and set once in the private constructor, so a binding keeps pointing at the
 * views found when bind ran.
 */
public final class ItemCardBinding implements ViewBinding {
    /**
     * The private root is typed as LinearLayout, which is why bind casts the view it receives.
     */
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clMain;

    @NonNull
    public final AppCompatImageView imgLogo;

    @NonNull
    public final AppCompatImageView imgMenu;

    @NonNull
    public final AppCompatImageView imgStatus;

    @NonNull
    public final View imgStatusBg;

    @NonNull
    public final TextView txtBalance;

    @NonNull
    public final TextView txtDate;

    @NonNull
    public final TextView txtExtra;

    @NonNull
    public final TextView txtHintStatus;

    @NonNull
    public final TextView txtNumber;

    @NonNull
    public final TextView txtUser;

    private ItemCardBinding(final @NonNull LinearLayout rootView,
            final @NonNull ConstraintLayout clMain, final @NonNull AppCompatImageView imgLogo,
            final @NonNull AppCompatImageView imgMenu, final @NonNull AppCompatImageView imgStatus,
            final @NonNull View imgStatusBg, final @NonNull TextView txtBalance,
            final @NonNull TextView txtDate, final @NonNull TextView txtExtra,
            final @NonNull TextView txtHintStatus, final @NonNull TextView txtNumber,
            final @NonNull TextView txtUser) {
        this.rootView = rootView;
        this.clMain = clMain;
        this.imgLogo = imgLogo;
        this.imgMenu = imgMenu;
        this.imgStatus = imgStatus;
        this.imgStatusBg = imgStatusBg;
        this.txtBalance = txtBalance;
        this.txtDate = txtDate;
        this.txtExtra = txtExtra;
        this.txtHintStatus = txtHintStatus;
        this.txtNumber = txtNumber;
        this.txtUser = txtUser;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCardBinding inflate(final @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCardBinding inflate(final @NonNull LayoutInflater inflater,
            final @Nullable ViewGroup parent, final boolean attachToParent) {
        // Inflating with the parent but attach set to false gives the root parent-based layout
        // params. The root is then added by hand only if attachToParent is set.
        final var root= inflater.inflate(R.layout.item_card, parent, false);
        
        if (attachToParent) {
            parent.addView(root);
        }

        return ItemCardBinding.bind(root);
    }

    @NonNull
    public static ItemCardBinding bind(final @NonNull View root) {
        // Holds the ID being looked up, so a failed lookup can be reported by name.
        int id = R.id.clMain;
        // Checks run in the order clMain, imgLogo, imgMenu, imgStatus, imgStatusBg, txtBalance,
        // txtDate, txtExtra, txtHintStatus, txtNumber, txtUser. Each step is reached only if every
        // earlier one returned non-null.
        final ConstraintLayout clMain = (ConstraintLayout) ViewFinder.findChildView(id, root);
        if (clMain != null) {
            id = R.id.imgLogo;
            // The result is cast to AppCompatImageView. A view with this ID of a different class
            // throws ClassCastException here rather than the missing-view exception.
            final AppCompatImageView imgLogo = (AppCompatImageView) ViewFinder.findChildView(id, root);
            if (imgLogo != null) {
                id = R.id.imgMenu;
                final AppCompatImageView imgMenu = (AppCompatImageView) ViewFinder.findChildView(id, root);
                if (imgMenu != null) {
                    id = R.id.imgStatus;
                    final AppCompatImageView imgStatus = (AppCompatImageView) ViewFinder.findChildView(id, root);
                    if (imgStatus != null) {
                        id = R.id.imgStatusBg;
                        final View imgStatusBg = ViewFinder.findChildView(id, root);
                        if (imgStatusBg != null) {
                            id = R.id.txtBalance;
                            final TextView txtBalance = (TextView) ViewFinder.findChildView(id, root);
                            if (txtBalance != null) {
                                id = R.id.txtDate;
                                final TextView txtDate = (TextView) ViewFinder.findChildView(id, root);
                                if (txtDate != null) {
                                    id = R.id.txtExtra;
                                    final TextView txtExtra = (TextView) ViewFinder.findChildView(id, root);
                                    if (txtExtra != null) {
                                        id = R.id.txtHintStatus;
                                        final TextView txtHintStatus = (TextView) ViewFinder.findChildView(id, root);
                                        if (txtHintStatus != null) {
                                            id = R.id.txtNumber;
                                            final TextView txtNumber = (TextView) ViewFinder.findChildView(id, root);
                                            if (txtNumber != null) {
                                                id = R.id.txtUser;
                                                final TextView txtUser = (TextView) ViewFinder.findChildView(id, root);
                                                if (txtUser != null) {
                                                    // The LinearLayout cast happens only after all
                                                    // eleven lookups succeed. A wrongly typed root is
                                                    // therefore reported only when every child exists.
                                                    return new ItemCardBinding(
                                                            (LinearLayout) (root), clMain, imgLogo, imgMenu, imgStatus, imgStatusBg, txtBalance,
                                                            txtDate, txtExtra, txtHintStatus, txtNumber, txtUser);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // id holds the key of the first lookup that returned null. For example, if clMain through
        // txtExtra resolve but txtHintStatus does not, the message names txtHintStatus.
        throw new NullPointerException(
                new StringBuilder()
                        .append("Missing required view with ID: ")
                        .append(root.getResources().getResourceName(id))
                        .toString()
        );
    }
}
