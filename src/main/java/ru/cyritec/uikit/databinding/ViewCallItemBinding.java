/*
 * Binds view_call_item, a ConstraintLayout showing a contact image, a contact name line and a
 * number line, to typed fields. inflate delegates to bind, which checks imgContact, txtContact and
 * txtContactNumber in that order. It stops at the first missing one and throws with its resource
 * name; otherwise it returns a binding whose root and rootView are the same layout.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

public final class ViewCallItemBinding implements ViewBinding {
    public final ImageView imgContact;
    /**
     * Same instance as rootView; getRoot hands this one out.
     */
    private final ConstraintLayout root;
    public final ConstraintLayout rootView;
    public final TextView txtContact;
    public final TextView txtContactNumber;

    private ViewCallItemBinding(ConstraintLayout constraintLayout, ImageView imageView, ConstraintLayout constraintLayout2, TextView textView, TextView textView2) {
        this.root = constraintLayout;
        this.imgContact = imageView;
        this.rootView = constraintLayout2;
        this.txtContact = textView;
        this.txtContactNumber = textView2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static ViewCallItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ViewCallItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.view_call_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ViewCallItemBinding bind(View view) {
        // Because id is overwritten just before each lookup, the thrown message always reflects
        // the last id tried. For example, with the image present and txtContact absent, it names
        // txtContact, and txtContactNumber is never looked up.
        int id = R.id.imgContact;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(id, view);
        if (imageView != null) {
            // The root cast runs only after imgContact is found, so a missing image is reported
            // first even if the root has the wrong type.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            id = R.id.txtContact;
            TextView textView = (TextView) ViewFinder.findChildViewById(id, view);
            if (textView != null) {
                id = R.id.txtContactNumber;
                TextView textView2 = (TextView) ViewFinder.findChildViewById(id, view);
                if (textView2 != null) {
                    return new ViewCallItemBinding(constraintLayout, imageView, constraintLayout, textView, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
