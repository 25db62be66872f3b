/*
 * Binds the image variant of the print-form fragment, whose ConstraintLayout root holds a single
 * SubsamplingScaleImageView. Both inflate overloads inflate that layout and pass it to bind, which
 * builds the holder only when the image view is present.
 */
package ru.cyritec.print_form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.print_form.R;

public final class FragmentPrintFormImageBinding implements ViewBinding {
    public final SubsamplingScaleImageView imgMain;
    private final ConstraintLayout rootView;

    private FragmentPrintFormImageBinding(ConstraintLayout rootView, SubsamplingScaleImageView imgMain) {
        this.rootView = rootView;
        this.imgMain = imgMain;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentPrintFormImageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentPrintFormImageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here; attachment happens on the next line, so the
        // one-argument overload leaves the view detached.
        View inflate = layoutInflater.inflate(R.layout.fragment_print_form_image, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentPrintFormImageBinding bind(View view) {
        // Only one view is required, so any failure names imgMain, and a root that is not a
        // ConstraintLayout fails with ClassCastException.
        int id = R.id.imgMain;
        SubsamplingScaleImageView imgMain = (SubsamplingScaleImageView) ViewFinder.findChildView(id, view);
        if (imgMain != null) {
            return new FragmentPrintFormImageBinding((ConstraintLayout) view, imgMain);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
