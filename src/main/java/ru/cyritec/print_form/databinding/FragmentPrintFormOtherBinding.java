/*
 * Binds a print-form fragment layout made of a ScrollView and a text view under a ConstraintLayout
 * root. Callers reach bind either directly with an inflated view or through the inflate overloads,
 * and get a holder only when both children are found.
 */
package ru.cyritec.print_form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.print_form.R;

public final class FragmentPrintFormOtherBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ScrollView scrMain;
    public final TextView txtData;

    private FragmentPrintFormOtherBinding(ConstraintLayout rootView, ScrollView scrMain, TextView txtData) {
        this.rootView = rootView;
        this.scrMain = scrMain;
        this.txtData = txtData;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentPrintFormOtherBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentPrintFormOtherBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent passed here gives layout parameters only; adding the view to it is left to
        // the attachToParent check below.
        View inflate = layoutInflater.inflate(R.layout.fragment_print_form_other, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentPrintFormOtherBinding bind(View view) {
        // Lookups go scrMain then txtData, and id is updated before each, so the exception text
        // always names the view whose lookup came back null.
        int id = R.id.scrMain;
        ScrollView scrMain = (ScrollView) ViewFinder.findChildView(id, view);
        if (scrMain != null) {
            id = R.id.txtData;
            TextView txtData = (TextView) ViewFinder.findChildView(id, view);
            if (txtData != null) {
                return new FragmentPrintFormOtherBinding((ConstraintLayout) view, scrMain, txtData);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
