/*
 * Binds the spreadsheet variant of the print-form fragment: a ScrollView, a TabHost with its tab
 * strip and content frame, and a text view under a ConstraintLayout root. The inflate overloads
 * inflate this layout and hand it to bind, which checks the five children in turn and returns the
 * holder only if none is missing.
 */
package ru.cyritec.print_form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.print_form.R;

public final class FragmentPrintFormXlsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ScrollView scrMain;
    /**
     * Found under the platform id android.R.id.tabcontent rather than a module id, as TabHost
     * expects for its content frame.
     */
    public final FrameLayout tabcontent;
    public final TabWidget tabs;
    public final TabHost tbHost;
    public final TextView txtData;

    private FragmentPrintFormXlsBinding(ConstraintLayout rootView, ScrollView scrMain, FrameLayout tabcontent, TabWidget tabs, TabHost tbHost, TextView txtData) {
        this.rootView = rootView;
        this.scrMain = scrMain;
        this.tabcontent = tabcontent;
        this.tabs = tabs;
        this.tbHost = tbHost;
        this.txtData = txtData;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentPrintFormXlsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentPrintFormXlsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation never attaches; the parent, when non-null, just supplies layout parameters
        // until the attachToParent check below.
        View inflate = layoutInflater.inflate(R.layout.fragment_print_form_xls, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentPrintFormXlsBinding bind(View view) {
        // Order of checks is scrMain, tabcontent, tabs, tbHost, txtData. Because id mixes module
        // and platform resource ids, a failure on tabs reports the platform name android:id/tabs
        // rather than a module name.
        int id = R.id.scrMain;
        ScrollView scrMain = (ScrollView) ViewFinder.findChildView(id, view);
        if (scrMain != null) {
            id = android.R.id.tabcontent;
            FrameLayout tabcontent = (FrameLayout) ViewFinder.findChildView(id, view);
            if (tabcontent != null) {
                id = android.R.id.tabs;
                TabWidget tabs = (TabWidget) ViewFinder.findChildView(id, view);
                if (tabs != null) {
                    id = R.id.tbHost;
                    TabHost tbHost = (TabHost) ViewFinder.findChildView(id, view);
                    if (tbHost != null) {
                        id = R.id.txtData;
                        TextView txtData = (TextView) ViewFinder.findChildView(id, view);
                        if (txtData != null) {
                            return new FragmentPrintFormXlsBinding((ConstraintLayout) view, scrMain, tabcontent, tabs, tbHost, txtData);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
