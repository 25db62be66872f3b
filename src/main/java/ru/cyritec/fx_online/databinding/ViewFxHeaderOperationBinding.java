/*
 * Binds the header-operation layout to typed references for six required child views under a
 * ConstraintLayout root. inflate builds the tree from R.layout.view_fx_header_operation,
 * optionally attaches it, and passes the root to bind. bind looks up each id in field order; the
 * first null lookup breaks out of the labelled block and becomes a NullPointerException naming
 * that id. A lookup that finds a view of the wrong type throws ClassCastException at its cast
 * instead.
 */
package ru.cyritec.fx_online.databinding;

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

import ru.cyritec.fx_online.R;

public final class ViewFxHeaderOperationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imgHistory;

    /**
     * Typed as plain ImageView while imgHistory is an AppCompatImageView; each cast in bind must
     * match the class the layout actually inflates.
     */
    @NonNull
    public final ImageView ivStatus;

    @NonNull
    public final TextView txtNumberDate;

    @NonNull
    public final AppCompatTextView txtStatus;

    @NonNull
    public final TextView txtTitle;

    /**
     * Kept as a plain View, so bind checks only that it exists, not its type.
     */
    @NonNull
    public final View vDoted;

    private ViewFxHeaderOperationBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imgHistory, @NonNull ImageView ivStatus,
            @NonNull TextView txtNumberDate, @NonNull AppCompatTextView txtStatus,
            @NonNull TextView txtTitle, @NonNull View vDoted) {
        this.rootView = rootView;
        this.imgHistory = imgHistory;
        this.ivStatus = ivStatus;
        this.txtNumberDate = txtNumberDate;
        this.txtStatus = txtStatus;
        this.txtTitle = txtTitle;
        this.vDoted = vDoted;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewFxHeaderOperationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewFxHeaderOperationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attaching is done below, and it needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.view_fx_header_operation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewFxHeaderOperationBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup so that, after any break, it holds the id that
        // failed.
        missingId: {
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
            // Cast to AppCompatTextView, a narrower type than the TextView fields, so a plain
            // TextView under this id would fail the cast.
            AppCompatTextView txtStatus = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (txtStatus == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.vDoted;
            View vDoted = ViewFinder.findChildViewById(id, rootView);
            if (vDoted == null) {
                break missingId;
            }

            // Reached only when all six lookups returned non-null; the root cast comes last and
            // needs a ConstraintLayout.
            return new ViewFxHeaderOperationBinding((ConstraintLayout) rootView, imgHistory, ivStatus,
                    txtNumberDate, txtStatus, txtTitle, vDoted);
        }
        // Example: if imgHistory and ivStatus are found but txtNumberDate is not, the message ends
        // with the resource name of R.id.txtNumberDate.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
