/*
 * Binds the view_button layout, a LinearLayout holding an icon and a text label, to typed fields.
 * The inflate overloads inflate the layout and hand the result to bind. bind looks up the icon and
 * then the label, and builds the binding only when both exist; otherwise it throws with the
 * resource name of the missing id.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

public final class ViewButtonBinding implements ViewBinding {
    public final ImageView ivIcon;
    /**
     * root and rootView hold the same LinearLayout instance. getRoot returns root, while rootView
     * is the public handle to the same view.
     */
    private final LinearLayout root;
    public final LinearLayout rootView;
    public final AppCompatTextView tvButton;

    private ViewButtonBinding(LinearLayout linearLayout, ImageView imageView, LinearLayout linearLayout2, AppCompatTextView appCompatTextView) {
        this.root = linearLayout;
        this.ivIcon = imageView;
        this.rootView = linearLayout2;
        this.tvButton = appCompatTextView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    public static ViewButtonBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ViewButtonBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.view_button, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ViewButtonBinding bind(View view) {
        // id is reassigned before each lookup so the exception below names the view that failed. A
        // missing ivIcon reports ivIcon; a present ivIcon with a missing tvButton reports
        // tvButton.
        int id = R.id.ivIcon;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(id, view);
        if (imageView != null) {
            // The cast happens only after ivIcon is found, so a missing icon is reported before a
            // wrongly typed root could raise ClassCastException.
            LinearLayout linearLayout = (LinearLayout) view;
            id = R.id.tvButton;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
            if (appCompatTextView != null) {
                return new ViewButtonBinding(linearLayout, imageView, linearLayout, appCompatTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
