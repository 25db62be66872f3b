/*
 * Binds a small layout whose root is a ScrollView wrapping a TableLayout. The inflate overloads
 * inflate it and call bind, which returns a holder only if the table is found.
 */
package ru.cyritec.print_form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.print_form.R;

public final class XlsxItemBinding implements ViewBinding {
    /**
     * Unlike the other bindings here the root is a ScrollView, so getRoot returns that type.
     */
    private final ScrollView rootView;
    public final TableLayout tabLayout;

    private XlsxItemBinding(ScrollView rootView, TableLayout tabLayout) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    public static XlsxItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static XlsxItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.xlsx_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static XlsxItemBinding bind(View view) {
        // The table is the only required child, so any failure reports tabLayout; a root view that
        // is not a ScrollView fails with ClassCastException in the constructor call.
        int id = R.id.tabLayout;
        TableLayout tabLayout = (TableLayout) ViewFinder.findChildView(id, view);
        if (tabLayout != null) {
            return new XlsxItemBinding((ScrollView) view, tabLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
