/*
 * Binds the three children of the rv_loading_product_item layout, middleView, motionLayout and
 * topview, to typed fields. inflate builds the tree and delegates to bind, which creates the
 * binding only when every lookup succeeds and otherwise throws a NullPointerException naming the
 * missing id.
 */
package ru.cyritec.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.products.R;

public final class RvLoadingProductItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View middleView;
    public final MotionLayout motionLayout;
    public final View topview;

    private RvLoadingProductItemBinding(ConstraintLayout rootView, View middleView, MotionLayout motionLayout, View topview) {
        this.rootView = rootView;
        this.middleView = middleView;
        this.motionLayout = motionLayout;
        this.topview = topview;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static RvLoadingProductItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true adds the inflated view to parent afterwards, so parent must then be
     * non-null.
     */
    public static RvLoadingProductItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.rv_loading_product_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Checked in the order middleView, motionLayout, topview. id is updated before each lookup so
     * that the failure message points at the first absent view.
     */
    public static RvLoadingProductItemBinding bind(View rootView) {
        int id = R.id.middleView;
        View middleView = ViewFinder.findChildViewById(id, rootView);
        if (middleView != null) {
            id = R.id.motionLayout;
            MotionLayout motionLayout = (MotionLayout) ViewFinder.findChildViewById(id, rootView);
            if (motionLayout != null) {
                id = R.id.topview;
                View topview = ViewFinder.findChildViewById(id, rootView);
                if (topview != null) {
                    // Requires the root to be a ConstraintLayout, or this cast fails with a
                    // ClassCastException.
                    return new RvLoadingProductItemBinding((ConstraintLayout) rootView, middleView, motionLayout, topview);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
