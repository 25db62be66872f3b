/*
 * Wraps the item_rate_page layout: a background image and four text views under a ConstraintLayout
 * root. inflate builds the tree and passes it to bind, which resolves each child by ID in a nested
 * chain and fails fast with a NullPointerException naming the first absent view.
 */
package ru.cyritec.rate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.rate.R;

public final class ItemRatePageBinding implements ViewBinding {
    public final AppCompatImageView imgBg;
    private final ConstraintLayout rootView;
    public final TextView txtCost;
    public final TextView txtSubTitle;
    public final TextView txtTitle;
    public final TextView txtTransfer;

    private ItemRatePageBinding(ConstraintLayout rootView, AppCompatImageView imgBg, TextView txtCost, TextView txtSubTitle, TextView txtTitle, TextView txtTransfer) {
        this.rootView = rootView;
        this.imgBg = imgBg;
        this.txtCost = txtCost;
        this.txtSubTitle = txtSubTitle;
        this.txtTitle = txtTitle;
        this.txtTransfer = txtTransfer;
    }

    public static ItemRatePageBinding bind(View rootView) {
        // Lookups run in the order imgBg, txtCost, txtSubTitle, txtTitle, txtTransfer. Because i
        // is reassigned just before each one, a missing txtTitle leaves i at R.id.txtTitle for the
        // message below.
        int i = R.id.imgBg;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
        if (appCompatImageView != null) {
            i = R.id.txtCost;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (textView != null) {
                i = R.id.txtSubTitle;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (textView2 != null) {
                    i = R.id.txtTitle;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (textView3 != null) {
                        i = R.id.txtTransfer;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, i);
                        if (textView4 != null) {
                            // Four TextViews go to four TextView parameters, so only their
                            // position decides which field each lands in. Keep this order in step
                            // with the constructor.
                            return new ItemRatePageBinding((ConstraintLayout) rootView, appCompatImageView, textView, textView2, textView3, textView4);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public static ItemRatePageBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the inflated root gets no parent layout parameters
        // and is never attached.
        return inflate(inflater, null, false);
    }

    public static ItemRatePageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View viewInflate = inflater.inflate(R.layout.item_rate_page, parent, false);
        if (attachToParent) {
            parent.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
