/*
 * Binds the views of R.layout.view_header_operation to typed final fields, so the operation header
 * can be filled without id lookups at each use. inflate builds the tree and passes its root to
 * bind. bind checks each required child in order and throws on the first missing one. Only after
 * all are found does it cast the root and wrap everything in a new instance.
 */
package ru.cyritec.operation.databinding;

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

import ru.cyritec.operation.R;

/**
 * Шапка операции
 */
public final class ViewHeaderOperationBinding implements ViewBinding {
    /**
     * The ConstraintLayout root returned by getRoot; no public field exposes it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as AppCompatImageView, so bind's cast requires the view under imgHistory to be that
     * class or a subclass. A view of any other class there throws ClassCastException.
     */
    @NonNull
    public final AppCompatImageView imgHistory;
    @NonNull
    public final ImageView ivStatus;
    @NonNull
    public final TextView txtNumberDate;
    /**
     * Same cast rule as imgHistory, but the view under txtStatus must be an AppCompatTextView or a
     * subclass.
     */
    @NonNull
    public final AppCompatTextView txtStatus;
    @NonNull
    public final TextView txtTitle;
    @NonNull
    public final TextView txtTitleSum;
    /**
     * Plain View, so bind resolves it without a cast.
     */
    @NonNull
    public final View vDoted;

    private ViewHeaderOperationBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imgHistory, @NonNull ImageView ivStatus,
            @NonNull TextView txtNumberDate, @NonNull AppCompatTextView txtStatus,
            @NonNull TextView txtTitle, @NonNull TextView txtTitleSum, @NonNull View vDoted) {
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
    public static ViewHeaderOperationBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and false flag: the root is returned unattached and without parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHeaderOperationBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_header_operation, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHeaderOperationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup so the failure path after the block can name exactly
            // the absent view. For example, a missing ivStatus leaves id equal to R.id.ivStatus.
            id = R.id.imgHistory;
            AppCompatImageView imgHistory = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgHistory == null) {
                break missingId;
            }

            id = R.id.ivStatus;
            ImageView ivStatus = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (ivStatus == null) {
                break missingId;
            }

            id = R.id.txtNumberDate;
            TextView txtNumberDate = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtNumberDate == null) {
                break missingId;
            }

            id = R.id.txtStatus;
            AppCompatTextView txtStatus = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (txtStatus == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.txtTitleSum;
            TextView txtTitleSum = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtTitleSum == null) {
                break missingId;
            }

            id = R.id.vDoted;
            View vDoted = ViewFinder.findChildViewById(id, rootView);
            if (vDoted == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all seven child lookups. A
            // root of another type with all children present throws ClassCastException rather than
            // the missing-view exception.
            return new ViewHeaderOperationBinding((ConstraintLayout) rootView, imgHistory, ivStatus,
                    txtNumberDate, txtStatus, txtTitle, txtTitleSum, vDoted);
        }
        // Reached only through a break; the resource name of the unresolved id is put into the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
