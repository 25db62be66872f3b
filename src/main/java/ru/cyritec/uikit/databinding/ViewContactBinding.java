/*
 * Binds view_contact, a FrameLayout stacking an image and a text view, to typed fields. The
 * inflate overloads inflate the layout and pass it to bind. bind requires img and then reduction,
 * and throws with the resource name of the first one missing.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

public final class ViewContactBinding implements ViewBinding {
    public final AppCompatImageView img;
    public final TextView reduction;
    private final FrameLayout rootView;

    private ViewContactBinding(FrameLayout frameLayout, AppCompatImageView appCompatImageView, TextView textView) {
        this.rootView = frameLayout;
        this.img = appCompatImageView;
        this.reduction = textView;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ViewContactBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ViewContactBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup lets the inflater build layout params for that parent; attachment is
        // left to the explicit addView.
        View inflate = layoutInflater.inflate(R.layout.view_contact, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ViewContactBinding bind(View view) {
        // A missing img ends the search immediately, so reduction is looked up only when img
        // exists.
        int id = R.id.img;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildViewById(id, view);
        if (appCompatImageView != null) {
            id = R.id.reduction;
            TextView textView = (TextView) ViewFinder.findChildViewById(id, view);
            if (textView != null) {
                // Built only when both lookups succeed; the root must be a FrameLayout or the cast
                // throws ClassCastException.
                return new ViewContactBinding((FrameLayout) view, appCompatImageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
