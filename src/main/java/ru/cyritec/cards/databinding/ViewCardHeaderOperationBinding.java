/*
 * Binds the view_card_header_operation layout: a ConstraintLayout root with a status image, five
 * text views and the view vDoted. The inflate overloads create the tree and pass it to bind. bind
 * resolves the seven children in order and stops at the first one not found, throwing a
 * NullPointerException with that ID's resource name. The binding is built, with the root cast to
 * ConstraintLayout, only after all seven are present.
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
 * Every public field is final, assigned in the private constructor and never null, since bind
 * returns only after all of its null checks pass.
 */
public final class ViewCardHeaderOperationBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivStatus;

    @NonNull
    public final TextView txtNumberDate;

    @NonNull
    public final TextView txtStatus;

    @NonNull
    public final TextView txtTitle;

    @NonNull
    public final TextView txtTitleSum;

    @NonNull
    public final TextView txtTitleSumCurrency;

    @NonNull
    public final View vDoted;

    private ViewCardHeaderOperationBinding(final @NonNull ConstraintLayout rootView,
            final @NonNull ImageView ivStatus, final @NonNull TextView txtNumberDate,
            final @NonNull TextView txtStatus, final @NonNull TextView txtTitle,
            final @NonNull TextView txtTitleSum,
            final @NonNull TextView txtTitleSumCurrency, final @NonNull View vDoted) {
        this.rootView = rootView;
        this.ivStatus = ivStatus;
        this.txtNumberDate = txtNumberDate;
        this.txtStatus = txtStatus;
        this.txtTitle = txtTitle;
        this.txtTitleSum = txtTitleSum;
        this.txtTitleSumCurrency = txtTitleSumCurrency;
        this.vDoted = vDoted;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCardHeaderOperationBinding inflate(final @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCardHeaderOperationBinding inflate(final @NonNull LayoutInflater inflater,
            final @Nullable ViewGroup parent, final boolean attachToParent) {
        // The parent is used only to derive layout params here. Attaching happens through the
        // explicit addView when attachToParent is true.
        final var root= inflater.inflate(R.layout.view_card_header_operation, parent, false);
        
        if (attachToParent) {
            parent.addView(root);
        }

        return ViewCardHeaderOperationBinding.bind(root);
    }

    @NonNull
    public static ViewCardHeaderOperationBinding bind(final @NonNull View root) {
        // Holds the ID being looked up, so a failed lookup can be reported by name.
        int id = R.id.ivStatus;
        // Lookup order is ivStatus, txtNumberDate, txtStatus, txtTitle, txtTitleSum,
        // txtTitleSumCurrency, vDoted. Each lookup runs only if the ones before it succeeded.
        final ImageView ivStatus = (ImageView) ViewFinder.findChildView(id, root);
        if (ivStatus != null) {
            id = R.id.txtNumberDate;
            final TextView txtNumberDate = (TextView) ViewFinder.findChildView(id, root);
            if (txtNumberDate != null) {
                id = R.id.txtStatus;
                final TextView txtStatus = (TextView) ViewFinder.findChildView(id, root);
                if (txtStatus != null) {
                    id = R.id.txtTitle;
                    final TextView txtTitle = (TextView) ViewFinder.findChildView(id, root);
                    if (txtTitle != null) {
                        id = R.id.txtTitleSum;
                        final TextView txtTitleSum = (TextView) ViewFinder.findChildView(id, root);
                        if (txtTitleSum != null) {
                            id = R.id.txtTitleSumCurrency;
                            final TextView txtTitleSumCurrency = (TextView) ViewFinder.findChildView(id, root);
                            if (txtTitleSumCurrency != null) {
                                id = R.id.vDoted;
                                final View vDoted = ViewFinder.findChildView(id, root);
                                if (vDoted != null) {
                                    // The ConstraintLayout cast comes last, so a root of another
                                    // type fails with ClassCastException only when all seven
                                    // children exist.
                                    return new ViewCardHeaderOperationBinding(
                                            (ConstraintLayout) (root), ivStatus, txtNumberDate, txtStatus, txtTitle, txtTitleSum,
                                            txtTitleSumCurrency, vDoted);
                                }
                            }
                        }
                    }
                }
            }
        }

        // id names the first missing view. For example, if ivStatus through txtTitle resolve but
        // txtTitleSum does not, the message names txtTitleSum.
        throw new NullPointerException(
                new StringBuilder()
                        .append("Missing required view with ID: ")
                        .append(root.getResources().getResourceName(id))
                        .toString()
        );
    }
}
