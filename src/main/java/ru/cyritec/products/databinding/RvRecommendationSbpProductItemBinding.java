/*
 * Binds the rv_recommendation_sbp_product_item layout, a content ConstraintLayout with an
 * ImageView and title and subtitle TextViews. inflate creates the tree and passes it to bind,
 * which resolves the four children by id and builds the binding only when all are found. Otherwise
 * it throws a NullPointerException that names the missing id.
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

public final class RvRecommendationSbpProductItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout clContent;
    public final ImageView ivProduct;
    public final TextView tvSubtitle;
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind with all four children confirmed non-null.
     */
    private RvRecommendationSbpProductItemBinding(ConstraintLayout rootView, ConstraintLayout clContent, ImageView ivProduct, TextView tvSubtitle, TextView tvTitle) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.ivProduct = ivProduct;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static RvRecommendationSbpProductItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only provides layout params during inflation. The view is attached by addView when
     * attachToParent is true, which then requires a non-null parent.
     */
    public static RvRecommendationSbpProductItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.rv_recommendation_sbp_product_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookups go clContent, ivProduct, tvSubtitle, tvTitle, and each assignment to id comes before
     * its lookup so that a failure reports the right view.
     */
    public static RvRecommendationSbpProductItemBinding bind(View rootView) {
        int id = R.id.clContent;
        ConstraintLayout clContent = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
        if (clContent != null) {
            id = R.id.ivProduct;
            ImageView ivProduct = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (ivProduct != null) {
                id = R.id.tvSubtitle;
                TextView tvSubtitle = (TextView) ViewFinder.findChildViewById(id, rootView);
                if (tvSubtitle != null) {
                    id = R.id.tvTitle;
                    TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
                    if (tvTitle != null) {
                        // Casting rootView requires the layout root to be a ConstraintLayout.
                        return new RvRecommendationSbpProductItemBinding((ConstraintLayout) rootView, clContent, ivProduct, tvSubtitle, tvTitle);
                    }
                }
            }
        }
        // For example, if clContent and ivProduct are found but tvSubtitle is not, id is
        // R.id.tvSubtitle and the message gives its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
