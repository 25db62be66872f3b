/*
 * Binds the views of the rv_claim_sbp_product_item layout: a content ConstraintLayout, an
 * ImageView and three TextViews for the company name, title and subtitle. inflate builds the tree,
 * and bind resolves each child by id, building the binding only if all five exist. Otherwise it
 * throws a NullPointerException that names the first missing id.
 */
package ru.cyritec.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.products.R;

public final class RvClaimSbpProductItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout clContent;
    public final ImageView ivProduct;
    public final TextView tvCompanyName;
    public final TextView tvSubtitle;
    public final TextView tvTitle;

    /**
     * Private, so every instance is made by bind with non-null fields.
     */
    private RvClaimSbpProductItemBinding(ConstraintLayout rootView, ConstraintLayout clContent, ImageView ivProduct, TextView tvCompanyName, TextView tvSubtitle, TextView tvTitle) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.ivProduct = ivProduct;
        this.tvCompanyName = tvCompanyName;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static RvClaimSbpProductItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is given to the inflater only to derive layout params. Attaching happens separately
     * through addView, and only when attachToParent is true, which also requires a non-null
     * parent.
     */
    public static RvClaimSbpProductItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.rv_claim_sbp_product_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The order is clContent, ivProduct, tvCompanyName, tvSubtitle, tvTitle, and the chain stops
     * at the first null, so later lookups are skipped.
     */
    public static RvClaimSbpProductItemBinding bind(View rootView) {
        int id = R.id.clContent;
        ConstraintLayout clContent = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
        if (clContent != null) {
            id = R.id.ivProduct;
            ImageView ivProduct = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (ivProduct != null) {
                id = R.id.tvCompanyName;
                TextView tvCompanyName = (TextView) ViewFinder.findChildViewById(id, rootView);
                if (tvCompanyName != null) {
                    id = R.id.tvSubtitle;
                    TextView tvSubtitle = (TextView) ViewFinder.findChildViewById(id, rootView);
                    if (tvSubtitle != null) {
                        id = R.id.tvTitle;
                        TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
                        if (tvTitle != null) {
                            // rootView has to be a ConstraintLayout for this cast to succeed.
                            return new RvClaimSbpProductItemBinding((ConstraintLayout) rootView, clContent, ivProduct, tvCompanyName, tvSubtitle, tvTitle);
                        }
                    }
                }
            }
        }
        // id still holds the last id tried, which is the missing one, so a layout without
        // tvSubtitle produces a message with the resource name of tvSubtitle.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
