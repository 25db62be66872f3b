/*
 * Binds the print-form fragment layout, which shows a PDFView and a text view inside a
 * ConstraintLayout root. The inflate overloads inflate that layout and delegate to bind, which
 * requires both children and returns a holder exposing them.
 */
package ru.cyritec.print_form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.barteksc.pdfviewer.PDFView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.print_form.R;

public final class FragmentPrintFormBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final PDFView pvMain;
    public final TextView txtData;

    private FragmentPrintFormBinding(ConstraintLayout rootView, PDFView pvMain, TextView txtData) {
        this.rootView = rootView;
        this.pvMain = pvMain;
        this.txtData = txtData;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentPrintFormBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentPrintFormBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent, if any, only supplies layout parameters here; the view is attached
        // afterwards and only when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.fragment_print_form, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentPrintFormBinding bind(View view) {
        // Checks pvMain first, then txtData; id tracks the current lookup so a failure reports the
        // first missing view, for example txtData when the PDF view was found.
        int id = R.id.pvMain;
        PDFView pvMain = (PDFView) ViewFinder.findChildView(id, view);
        if (pvMain != null) {
            id = R.id.txtData;
            TextView txtData = (TextView) ViewFinder.findChildView(id, view);
            if (txtData != null) {
                return new FragmentPrintFormBinding((ConstraintLayout) view, pvMain, txtData);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
