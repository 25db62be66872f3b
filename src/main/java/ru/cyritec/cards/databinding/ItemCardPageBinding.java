/*
 * Connects the item_card_page layout to typed references for two images and six text views under a
 * ConstraintLayout root. The inflate overloads build the tree and call bind. bind looks up each
 * child in turn, and the first null result ends the chain with a NullPointerException naming that
 * ID. The root is cast once and passed as both the private root and the public rootView, so
 * getRoot and rootView are the same view.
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

public final class ItemCardPageBinding implements ViewBinding {
    /**
     * The private root field is named root so that the name rootView stays free for the public
     * field holding the same view.
     */
    private final ConstraintLayout root;

    @NonNull
    public final ImageView imgLogo;

    @NonNull
    public final ImageView imgStatus;

    /**
     * Always the same object as root, because bind passes one cast value into both constructor
     * slots.
     */
    @NonNull
    public final ConstraintLayout rootView;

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

    private ItemCardPageBinding(final @NonNull ConstraintLayout root,
            final @NonNull ImageView imgLogo, final @NonNull ImageView imgStatus,
            final @NonNull ConstraintLayout rootView, final @NonNull TextView txtBalance,
            final @NonNull TextView txtDate, final @NonNull TextView txtExtra,
            final @NonNull TextView txtHintStatus, final @NonNull TextView txtNumber,
            final @NonNull TextView txtUser) {
        this.root = root;
        this.imgLogo = imgLogo;
        this.imgStatus = imgStatus;
        this.rootView = rootView;
        this.txtBalance = txtBalance;
        this.txtDate = txtDate;
        this.txtExtra = txtExtra;
        this.txtHintStatus = txtHintStatus;
        this.txtNumber = txtNumber;
        this.txtUser = txtUser;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemCardPageBinding inflate(final @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCardPageBinding inflate(final @NonNull LayoutInflater inflater,
            final @Nullable ViewGroup parent, final boolean attachToParent) {
        final var root= inflater.inflate(R.layout.item_card_page, parent, false);
        
        if (attachToParent) {
            parent.addView(root);
        }

        return ItemCardPageBinding.bind(root);
    }

    @NonNull
    public static ItemCardPageBinding bind(final @NonNull View root) {
        // Holds the ID being looked up, so a failed lookup can be reported by name.
        int id = R.id.imgLogo;
        final ImageView imgLogo = (ImageView) ViewFinder.findChildView(id, root);
        if (imgLogo != null) {
            id = R.id.imgStatus;
            final ImageView imgStatus = (ImageView) ViewFinder.findChildView(id, root);
            if (imgStatus != null) {
                // The root is cast between the imgStatus and txtBalance lookups. A root that is
                // not a ConstraintLayout throws ClassCastException only when both images were
                // found.
                final ConstraintLayout rootView = (ConstraintLayout) (root);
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
                                        // rootView fills the first and fourth arguments, so
                                        // getRoot and the public rootView field stay the same
                                        // view.
                                        return new ItemCardPageBinding(
                                                rootView, imgLogo, imgStatus, rootView, txtBalance, txtDate, txtExtra,
                                                txtHintStatus, txtNumber, txtUser);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The message uses whatever id was set last. For example, a layout with both images but no
        // txtBalance reports txtBalance, and the lookups after it are never tried.
        throw new NullPointerException(
                new StringBuilder()
                        .append("Missing required view with ID: ")
                        .append(root.getResources().getResourceName(id))
                        .toString()
        );
    }
}
