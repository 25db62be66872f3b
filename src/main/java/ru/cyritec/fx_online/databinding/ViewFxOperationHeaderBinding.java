/*
 * Binds the operation-header layout to typed references for eight required child views under a
 * ConstraintLayout root. It uses the same ids and types as the header-operation binding, plus
 * txtTitleSum and txtTitleSumCurrency, but inflates its own layout,
 * R.layout.view_fx_operation_header. inflate builds and optionally attaches the tree, then hands
 * the root to bind. bind checks each id in field order and either returns the filled binding or
 * throws a NullPointerException naming the first id it could not find.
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

public final class ViewFxOperationHeaderBinding implements ViewBinding {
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

    /**
     * Required like every other field: a layout without this id makes bind throw rather than leave
     * it null.
     */
    @NonNull
    public final TextView txtTitleSum;

    @NonNull
    public final TextView txtTitleSumCurrency;

    @NonNull
    public final View vDoted;

    /**
     * Parameter order matches the argument order in bind; two adjacent TextView parameters could
     * be swapped silently, since the types give no check.
     */
    private ViewFxOperationHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imgHistory, @NonNull ImageView ivStatus,
            @NonNull TextView txtNumberDate, @NonNull AppCompatTextView txtStatus,
            @NonNull TextView txtTitle, @NonNull TextView txtTitleSum,
            @NonNull TextView txtTitleSumCurrency, @NonNull View vDoted) {
        this.rootView = rootView;
        this.imgHistory = imgHistory;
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
    public static ViewFxOperationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewFxOperationHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, because addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.view_fx_operation_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewFxOperationHeaderBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets every failed check jump to one shared error path, with id
        // recording which lookup failed.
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
            AppCompatTextView txtStatus = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (txtStatus == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtTitle == null) {
                break missingId;
            }

            // The two sum views are looked up after txtTitle, so a layout missing both reports
            // only txtTitleSum.
            id = R.id.txtTitleSum;
            TextView txtTitleSum = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtTitleSum == null) {
                break missingId;
            }

            id = R.id.txtTitleSumCurrency;
            TextView txtTitleSumCurrency = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtTitleSumCurrency == null) {
                break missingId;
            }

            // vDoted is checked last; since it is an untyped View, only its absence can stop the
            // binding here.
            id = R.id.vDoted;
            View vDoted = ViewFinder.findChildViewById(id, rootView);
            if (vDoted == null) {
                break missingId;
            }

            // The root is cast only after all eight children are found; a root of another class
            // throws ClassCastException, not the missing-id error.
            return new ViewFxOperationHeaderBinding((ConstraintLayout) rootView, imgHistory, ivStatus,
                    txtNumberDate, txtStatus, txtTitle, txtTitleSum, txtTitleSumCurrency, vDoted);
        }
        // Example: if the first six views are present and txtTitleSumCurrency is not, id is left
        // at R.id.txtTitleSumCurrency and its package:type/entry name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
