/*
 * Gives typed access to the item_rate_footer layout's two text views and separator. bind looks
 * each one up by ID in turn and constructs the binding only if all three exist; inflate produces
 * the view tree and hands it to bind.
 */
package ru.cyritec.rate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.rate.R;

public final class ItemRateFooterBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView txtChange;
    public final TextView txtMoreInfo;
    /**
     * Declared as a plain View, so the separator can be any view class; no cast is applied to it
     * in bind.
     */
    public final View vSep;

    private ItemRateFooterBinding(ConstraintLayout rootView, TextView txtChange, TextView txtMoreInfo, View vSep) {
        this.rootView = rootView;
        this.txtChange = txtChange;
        this.txtMoreInfo = txtMoreInfo;
        this.vSep = vSep;
    }

    public static ItemRateFooterBinding bind(View rootView) {
        int i = R.id.txtChange;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (textView != null) {
            i = R.id.txtMoreInfo;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (textView2 != null) {
                i = R.id.vSep;
                View separatorView = ViewBindings.findChildViewById(rootView, i);
                if (separatorView != null) {
                    // The root cast to ConstraintLayout comes only after the three lookups, so a
                    // missing child is reported before a wrong root type would be.
                    return new ItemRateFooterBinding((ConstraintLayout) rootView, textView, textView2, separatorView);
                }
            }
        }
        // i names the lookup that failed, for example R.id.txtMoreInfo when txtChange was found
        // but txtMoreInfo was not.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public static ItemRateFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemRateFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View viewInflate = inflater.inflate(R.layout.item_rate_footer, parent, false);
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
