/*
 * Binds the view_log_item layout to typed fields. inflate builds the view tree and hands its root
 * to bind, which looks up the four required children by ID and fails fast if any is absent. The
 * resulting instance keeps the root ConstraintLayout plus references to the preview image, the
 * title and value texts, and a plain child view.
 */
package ru.cyritec.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.debug.R;

public final class ViewLogItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView ivPreview;
    public final TextView txtTitle;
    public final TextView txtValue;
    public final View view;

    private ViewLogItemBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, TextView textView2, View view) {
        this.rootView = constraintLayout;
        this.ivPreview = imageView;
        this.txtTitle = textView;
        this.txtValue = textView2;
        this.view = view;
    }

    /**
     * Children are looked up in a fixed order: ivPreview, txtTitle, txtValue, then view. id is
     * reassigned before each lookup, so on the first null it still holds the ID of the missing
     * child for the exception message. The root is cast to ConstraintLayout, so a root of any
     * other type throws ClassCastException.
     */
    public static ViewLogItemBinding bind(View view) {
        View childView;
        int id = R.id.ivPreview;
        ImageView imageView = (ImageView) ViewFinder.findChildView(id, view);
        if (imageView != null) {
            id = R.id.txtTitle;
            TextView textView = (TextView) ViewFinder.findChildView(id, view);
            if (textView != null) {
                id = R.id.txtValue;
                TextView textView2 = (TextView) ViewFinder.findChildView(id, view);
                if (textView2 != null && (childView = ViewFinder.findChildView((id = R.id.view), view)) != null) {
                    return new ViewLogItemBinding((ConstraintLayout) view, imageView, textView, textView2, childView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ViewLogItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ViewLogItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToParent false and adds the view by hand only when asked, so bind
        // always receives the inflated layout root rather than the parent. Passing attachToParent
        // true with a null viewGroup throws NullPointerException at addView.
        View viewInflate = layoutInflater.inflate(R.layout.view_log_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // binding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
