/*
 * Binds the payment-type layout to typed fields: a ConstraintLayout root holding a guideline, an
 * image view and a text view. inflate builds the layout, optionally adds it to the parent, then
 * passes it to bind. bind finds each child by ID and throws if one is absent, so a returned
 * binding always has all three views set. Callers then read the public fields or getRoot.
 */
package ru.cyritec.doc_creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.doc_creation.R;

public final class ViewPaymentTypeBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Guideline line2;

    public final AppCompatImageView paymentTypeImageView;

    public final TextView paymentTypeTextView;

    private ViewPaymentTypeBinding(ConstraintLayout rootView, Guideline line2, AppCompatImageView paymentTypeImageView, TextView paymentTypeTextView) {
        this.rootView = rootView;
        this.line2 = line2;
        this.paymentTypeImageView = paymentTypeImageView;
        this.paymentTypeTextView = paymentTypeTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ViewPaymentTypeBinding bind(View rootView) {
        int id;
        // Each lookup stores its ID in id before searching. A miss breaks out of the labelled
        // block with id still naming that view, so the message below reports the first absent one,
        // in the order guideline, image, text.
        missingId: {
            id = R.id.line_2;
            Guideline line2 = (Guideline) ViewFinder.findChildView(id, rootView);
            if (line2 == null) {
                break missingId;
            }
            id = R.id.paymentTypeImageView;
            AppCompatImageView paymentTypeImageView = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
            if (paymentTypeImageView == null) {
                break missingId;
            }
            id = R.id.paymentTypeTextView;
            TextView paymentTypeTextView = (TextView) ViewFinder.findChildView(id, rootView);
            if (paymentTypeTextView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so binding a root of any other type throws
            // ClassCastException.
            return new ViewPaymentTypeBinding((ConstraintLayout) rootView, line2, paymentTypeImageView, paymentTypeTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ViewPaymentTypeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewPaymentTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the layout's own root is returned; the parent, if
        // given, only supplies layout parameters.
        View root = inflater.inflate(R.layout.view_payment_type, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent. The one-argument inflate passes
            // false, so it never reaches this.
            parent.addView(root);
        }
        return bind(root);
    }

}
