/*
 * Binds the item_fx_operation layout to typed references for its ConstraintLayout root and nine
 * children: two ConstraintLayouts, two ImageViews, four TextViews and a plain View. Callers either
 * inflate through one of the inflate overloads or pass an already inflated view to bind, and both
 * paths end in bind. bind looks up the children by id in a fixed order and returns a binding only
 * when every lookup found a view. The first null lookup leaves the block and leads to a
 * NullPointerException naming that id.
 */
package ru.cyritec.common_ui_operation_adapter.databinding;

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

import ru.cyritec.common_ui_operation_adapter.R;

/**
 * Fields are final and set only by the private constructor, so a binding keeps pointing at the
 * same views after bind returns.
 */
public final class ItemFxOperationBinding implements ViewBinding {

    /**
     * Held privately and exposed through getRoot, which returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clFxContent;

    @NonNull
    public final ConstraintLayout clStatus;

    @NonNull
    public final ImageView imgFxMain;

    @NonNull
    public final ImageView ivFxStatus;

    @NonNull
    public final TextView tvFxDate;

    @NonNull
    public final TextView tvFxStatus;

    @NonNull
    public final TextView tvFxSum;

    @NonNull
    public final TextView tvFxTitle;

    /**
     * Held as a plain View because bind stores the lookup result without a cast, so any view class
     * under id vFxSep is accepted.
     */
    @NonNull
    public final View vFxSep;

    /**
     * The argument order in bind must match this parameter order. tvFxDate, tvFxStatus, tvFxSum
     * and tvFxTitle share the TextView type, so a swapped pair would still compile but point
     * fields at the wrong views.
     */
    private ItemFxOperationBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clFxContent,
                                   @NonNull ConstraintLayout clStatus, @NonNull ImageView imgFxMain,
                                   @NonNull ImageView ivFxStatus, @NonNull TextView tvFxDate,
                                   @NonNull TextView tvFxStatus, @NonNull TextView tvFxSum,
                                   @NonNull TextView tvFxTitle, @NonNull View vFxSep) {
        this.rootView = rootView;
        this.clFxContent = clFxContent;
        this.clStatus = clStatus;
        this.imgFxMain = imgFxMain;
        this.ivFxStatus = ivFxStatus;
        this.tvFxDate = tvFxDate;
        this.tvFxStatus = tvFxStatus;
        this.tvFxSum = tvFxSum;
        this.tvFxTitle = tvFxTitle;
        this.vFxSep = vFxSep;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so no container supplies layout params for the root; the caller
     * adds the view wherever it needs it.
     */
    @NonNull
    public static ItemFxOperationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFxOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // attachToRoot is false so that the returned view is the layout root bind requires, while
        // the parent still supplies layout params. The attachToParent flag is honoured by the
        // addView that follows, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_fx_operation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFxOperationBinding bind(@NonNull View rootView) {
        // Leaving the block early reports the id of the first view that was not found.
        int id;
        // Example: if only tvFxSum is missing, id holds R.id.tvFxSum when the block is left, the
        // error names that id, and the lookups for tvFxTitle and vFxSep are skipped.
        missingId: {
            id = R.id.clFxContent;
            ConstraintLayout clFxContent = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (clFxContent == null) {
                break missingId;
            }

            id = R.id.clStatus;
            ConstraintLayout clStatus = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (clStatus == null) {
                break missingId;
            }

            id = R.id.imgFxMain;
            ImageView imgFxMain = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgFxMain == null) {
                break missingId;
            }

            id = R.id.ivFxStatus;
            ImageView ivFxStatus = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (ivFxStatus == null) {
                break missingId;
            }

            id = R.id.tvFxDate;
            TextView tvFxDate = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvFxDate == null) {
                break missingId;
            }

            id = R.id.tvFxStatus;
            TextView tvFxStatus = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvFxStatus == null) {
                break missingId;
            }

            id = R.id.tvFxSum;
            TextView tvFxSum = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvFxSum == null) {
                break missingId;
            }

            id = R.id.tvFxTitle;
            TextView tvFxTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvFxTitle == null) {
                break missingId;
            }

            id = R.id.vFxSep;
            View vFxSep = ViewFinder.findChildViewById(id, rootView);
            if (vFxSep == null) {
                break missingId;
            }

            // The root is cast only after every child lookup has succeeded, so a wrong root class
            // surfaces as ClassCastException only when all nine children exist.
            return new ItemFxOperationBinding((ConstraintLayout) rootView, clFxContent, clStatus, imgFxMain,
                    ivFxStatus, tvFxDate, tvFxStatus, tvFxSum, tvFxTitle, vFxSep);
        }
        // getResourceName gives the package:type/entry form, so the message ends in id/ followed
        // by the name of the missing view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
