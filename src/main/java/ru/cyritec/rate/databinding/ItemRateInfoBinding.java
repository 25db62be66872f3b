/*
 * Binds the item_rate_info layout, whose root is a RelativeLayout rather than a ConstraintLayout,
 * so getRoot is typed to match. bind checks the help icon and the two text views by ID and returns
 * a binding only when all three are present.
 */
package ru.cyritec.rate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.rate.R;

public final class ItemRateInfoBinding implements ViewBinding {
    public final AppCompatImageView imgHelp;
    /**
     * Refers to the same object as rootView: the layout root itself fills this field, so no lookup
     * is made for it.
     */
    public final RelativeLayout llMain;
    private final RelativeLayout rootView;
    public final TextView txtContent;
    public final TextView txtTitle;

    private ItemRateInfoBinding(RelativeLayout rootView, AppCompatImageView imgHelp, RelativeLayout llMain, TextView txtContent, TextView txtTitle) {
        this.rootView = rootView;
        this.imgHelp = imgHelp;
        this.llMain = llMain;
        this.txtContent = txtContent;
        this.txtTitle = txtTitle;
    }

    public static ItemRateInfoBinding bind(View rootView) {
        int i = R.id.imgHelp;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
        if (appCompatImageView != null) {
            // The root is cast here, between the first and second lookups. A root that is not a
            // RelativeLayout therefore throws ClassCastException only once imgHelp has been found.
            RelativeLayout relativeLayout = (RelativeLayout) rootView;
            i = R.id.txtContent;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (textView != null) {
                i = R.id.txtTitle;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (textView2 != null) {
                    return new ItemRateInfoBinding(relativeLayout, appCompatImageView, relativeLayout, textView, textView2);
                }
            }
        }
        // When any lookup returns null, i still holds that view's ID. The message names imgHelp,
        // txtContent or txtTitle, whichever is absent first.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public static ItemRateInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemRateInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View viewInflate = inflater.inflate(R.layout.item_rate_info, parent, false);
        if (attachToParent) {
            parent.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
