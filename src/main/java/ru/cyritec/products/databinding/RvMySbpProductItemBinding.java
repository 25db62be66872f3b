/*
 * Binds the rv_my_sbp_product_item layout. Its views are a details TextView, two content
 * containers, two Guidelines, an icon, a nested RecyclerView and a title. inflate builds the tree,
 * and bind looks up all eight children by id in a fixed order, returning a binding only if each is
 * present. The first missing child aborts the chain with a NullPointerException that carries its
 * resource name.
 */
package ru.cyritec.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.products.R;

public final class RvMySbpProductItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView btnDetails;
    public final ConstraintLayout clContent;
    public final LinearLayout clContent1;
    public final Guideline guidelineCenterHorizontal;
    public final Guideline guidelineTopContent;
    public final ImageView ivIcon;
    public final RecyclerView rvCompanyTsp;
    public final TextView tvTitle;

    /**
     * Private, so every field set here has passed the null checks in bind.
     */
    private RvMySbpProductItemBinding(ConstraintLayout rootView, TextView btnDetails, ConstraintLayout clContent, LinearLayout clContent1, Guideline guidelineCenterHorizontal, Guideline guidelineTopContent, ImageView ivIcon, RecyclerView rvCompanyTsp, TextView tvTitle) {
        this.rootView = rootView;
        this.btnDetails = btnDetails;
        this.clContent = clContent;
        this.clContent1 = clContent1;
        this.guidelineCenterHorizontal = guidelineCenterHorizontal;
        this.guidelineTopContent = guidelineTopContent;
        this.ivIcon = ivIcon;
        this.rvCompanyTsp = rvCompanyTsp;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static RvMySbpProductItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated without attaching and added with addView only when attachToParent is
     * true, in which case parent must not be null.
     */
    public static RvMySbpProductItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.rv_my_sbp_product_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The order is btnDetails, clContent, clContent1, the two guidelines, ivIcon, rvCompanyTsp,
     * then tvTitle. Any null ends the chain, and the remaining lookups are skipped.
     */
    public static RvMySbpProductItemBinding bind(View rootView) {
        int id = R.id.btnDetails;
        TextView btnDetails = (TextView) ViewFinder.findChildViewById(id, rootView);
        if (btnDetails != null) {
            id = R.id.clContent;
            ConstraintLayout clContent = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (clContent != null) {
                id = R.id.clContent1;
                // clContent1 is cast to LinearLayout, unlike clContent, so a different view type
                // under that id throws a ClassCastException.
                LinearLayout clContent1 = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
                if (clContent1 != null) {
                    // The resource ids use underscores while the fields are camelCase. The pairing
                    // is fixed here, so renaming an id in the layout means changing this line as
                    // well.
                    id = R.id.guideline_center_horizontal;
                    Guideline guidelineCenterHorizontal = (Guideline) ViewFinder.findChildViewById(id, rootView);
                    if (guidelineCenterHorizontal != null) {
                        id = R.id.guideline_top_content;
                        Guideline guidelineTopContent = (Guideline) ViewFinder.findChildViewById(id, rootView);
                        if (guidelineTopContent != null) {
                            id = R.id.ivIcon;
                            ImageView ivIcon = (ImageView) ViewFinder.findChildViewById(id, rootView);
                            if (ivIcon != null) {
                                id = R.id.rvCompanyTsp;
                                RecyclerView rvCompanyTsp = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
                                if (rvCompanyTsp != null) {
                                    id = R.id.tvTitle;
                                    TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
                                    if (tvTitle != null) {
                                        // The root must itself be a ConstraintLayout for this cast
                                        // to succeed.
                                        return new RvMySbpProductItemBinding((ConstraintLayout) rootView, btnDetails, clContent, clContent1, guidelineCenterHorizontal, guidelineTopContent, ivIcon, rvCompanyTsp, tvTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the id of the failed lookup. For example, with rvCompanyTsp absent, the message
        // ends with the resource name of rvCompanyTsp.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
