/*
 * Binds the view_sbp_header_operation layout: seven children, from imgHistory to vDoted, are
 * looked up by id from the inflated root and kept in final fields next to the root
 * ConstraintLayout. inflate creates the tree and hands it to bind, which stops at the first id
 * that yields null and throws a NullPointerException carrying that id's resource name. txtStatus
 * is typed as AppCompatTextView and imgHistory as AppCompatImageView, so those elements must
 * inflate to these classes for the casts in bind to pass.
 */
package ru.cyritec.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.sbp.R;

public final class ViewSbpHeaderOperationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imgHistory;

    @NonNull
    public final ImageView ivStatus;

    @NonNull
    public final TextView txtNumberDate;

    @NonNull
    public final AppCompatTextView txtStatus;

    @NonNull
    public final TextView txtTitle;

    @NonNull
    public final TextView txtTitleSum;

    @NonNull
    public final View vDoted;

    /**
     * Only bind calls this, after every lookup succeeded, so every field is non-null from
     * construction on.
     */
    private ViewSbpHeaderOperationBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imgHistory,
            @NonNull ImageView ivStatus,
            @NonNull TextView txtNumberDate,
            @NonNull AppCompatTextView txtStatus,
            @NonNull TextView txtTitle,
            @NonNull TextView txtTitleSum,
            @NonNull View vDoted
    ) {
        this.rootView = rootView;
        this.imgHistory = imgHistory;
        this.ivStatus = ivStatus;
        this.txtNumberDate = txtNumberDate;
        this.txtStatus = txtStatus;
        this.txtTitle = txtTitle;
        this.txtTitleSum = txtTitleSum;
        this.vDoted = vDoted;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSbpHeaderOperationBinding inflate(@NonNull LayoutInflater inflater) {
        // The view is built with no parent and left detached; the caller adds getRoot() to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSbpHeaderOperationBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // inflate gets false so it returns the new root; a non-null parent only supplies layout
        // parameters for it.
        View root = inflater.inflate(R.layout.view_sbp_header_operation, parent, false);
        // A true attachToParent with a null parent throws, because addView is called on parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSbpHeaderOperationBinding bind(@NonNull View rootView) {
        // id always names the lookup in progress, so leaving the missingId block early keeps the
        // failed id for the message below.
        int id;
        missingId:
        {
            id = R.id.imgHistory;
            AppCompatImageView imgHistory = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
            if (imgHistory != null) {
                id = R.id.ivStatus;
                ImageView ivStatus = (ImageView) ViewFinder.findChildView(id, rootView);
                if (ivStatus != null) {
                    id = R.id.txtNumberDate;
                    TextView txtNumberDate = (TextView) ViewFinder.findChildView(id, rootView);
                    if (txtNumberDate != null) {
                        id = R.id.txtStatus;
                        // A view with this id that is a plain TextView, not an AppCompatTextView,
                        // fails this cast with ClassCastException rather than the missing-view
                        // error.
                        AppCompatTextView txtStatus = (AppCompatTextView) ViewFinder.findChildView(id, rootView);
                        if (txtStatus != null) {
                            id = R.id.txtTitle;
                            TextView txtTitle = (TextView) ViewFinder.findChildView(id, rootView);
                            if (txtTitle != null) {
                                id = R.id.txtTitleSum;
                                TextView txtTitleSum = (TextView) ViewFinder.findChildView(id, rootView);
                                if (txtTitleSum != null) {
                                    id = R.id.vDoted;
                                    // vDoted is kept as a plain View, so no cast is needed for it.
                                    View vDoted = ViewFinder.findChildView(id, rootView);
                                    if (vDoted != null) {
                                        // Reached only when all seven children are found; the root
                                        // cast to ConstraintLayout is the last check.
                                        return new ViewSbpHeaderOperationBinding(
                                                (ConstraintLayout) rootView,
                                                imgHistory,
                                                ivStatus,
                                                txtNumberDate,
                                                txtStatus,
                                                txtTitle,
                                                txtTitleSum,
                                                vDoted
                                        );
                                    }
                                }
                            }
                        }

                    }
                }

            }
        }
        // For example, if txtTitleSum is missing, the five lookups before it succeed, id is left
        // at txtTitleSum's id, and getResourceName gives its full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
