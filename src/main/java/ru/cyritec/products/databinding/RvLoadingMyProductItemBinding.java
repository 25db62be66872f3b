/*
 * Binds the rv_loading_my_product_item layout, which consists of a MotionLayout and six numbered
 * child views, view1 to view6, of which only view3 is typed as an ImageView. bind checks all seven
 * children by id in a fixed order and builds the binding only when none is missing. inflate
 * creates the tree and passes it straight to bind, so both paths share the same checks.
 */
package ru.cyritec.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.products.R;

public final class RvLoadingMyProductItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MotionLayout motionLayout;
    public final View view1;
    public final View view2;
    public final ImageView view3;
    public final View view4;
    public final View view5;
    public final View view6;

    /**
     * Private, so the only way in is bind, which guarantees all eight references are non-null.
     */
    private RvLoadingMyProductItemBinding(ConstraintLayout rootView, MotionLayout motionLayout, View view1, View view2, ImageView view3, View view4, View view5, View view6) {
        this.rootView = rootView;
        this.motionLayout = motionLayout;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
        this.view6 = view6;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static RvLoadingMyProductItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches directly. A true attachToParent adds the view with addView
     * afterwards and needs a non-null parent.
     */
    public static RvLoadingMyProductItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.rv_loading_my_product_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Seven nested checks run from motionLayout through view6. For example, if view1 to view4 are
     * found but view5 is null, id equals R.id.view5 when the exception is built.
     */
    public static RvLoadingMyProductItemBinding bind(View rootView) {
        int id = R.id.motionLayout;
        MotionLayout motionLayout = (MotionLayout) ViewFinder.findChildViewById(id, rootView);
        if (motionLayout != null) {
            id = R.id.view1;
            View view1 = ViewFinder.findChildViewById(id, rootView);
            if (view1 != null) {
                id = R.id.view2;
                View view2 = ViewFinder.findChildViewById(id, rootView);
                if (view2 != null) {
                    id = R.id.view3;
                    // Only this lookup is cast to ImageView, so a view of another type under view3
                    // throws a ClassCastException instead of the missing-view
                    // NullPointerException.
                    ImageView view3 = (ImageView) ViewFinder.findChildViewById(id, rootView);
                    if (view3 != null) {
                        id = R.id.view4;
                        View view4 = ViewFinder.findChildViewById(id, rootView);
                        if (view4 != null) {
                            id = R.id.view5;
                            View view5 = ViewFinder.findChildViewById(id, rootView);
                            if (view5 != null) {
                                id = R.id.view6;
                                View view6 = ViewFinder.findChildViewById(id, rootView);
                                if (view6 != null) {
                                    return new RvLoadingMyProductItemBinding((ConstraintLayout) rootView, motionLayout, view1, view2, view3, view4, view5, view6);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message turns the stored id into its resource name, so it identifies the first child
        // the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
