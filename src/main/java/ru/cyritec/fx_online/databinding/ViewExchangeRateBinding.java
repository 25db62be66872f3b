/*
 * Binds the exchange-rate layout to typed references for its five required child views and its
 * ConstraintLayout root. inflate builds the tree from R.layout.view_exchange_rate, optionally adds
 * it to a parent, and passes the root to bind. bind checks each id in turn and either builds the
 * binding or throws, naming the first id whose lookup returned null.
 */
package ru.cyritec.fx_online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.fx_online.R;

public final class ViewExchangeRateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ProgressBar pBar;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvPair;

    /**
     * Typed as a TextSwitcher, not a TextView, so the cast in bind fails if the layout puts a
     * plain TextView under this id.
     */
    @NonNull
    public final TextSwitcher tvPrice;

    private ViewExchangeRateBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clContent, @NonNull ProgressBar pBar,
            @NonNull TextView tvDescription, @NonNull TextView tvPair,
            @NonNull TextSwitcher tvPrice) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.pBar = pBar;
        this.tvDescription = tvDescription;
        this.tvPair = tvPair;
        this.tvPrice = tvPrice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewExchangeRateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewExchangeRateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params, but attach stays false so that adding the view is
        // controlled by the flag below; a null parent with attachToParent true fails in addView.
        View root = inflater.inflate(R.layout.view_exchange_rate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewExchangeRateBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in field order and stop at the first null, so when several views are missing
        // only the earliest, clContent first, is reported.
        missingId: {
            id = R.id.clContent;
            ConstraintLayout clContent = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.pBar;
            ProgressBar pBar = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
            if (pBar == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvPair;
            TextView tvPair = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvPair == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            TextSwitcher tvPrice = (TextSwitcher) ViewFinder.findChildViewById(id, rootView);
            if (tvPrice == null) {
                break missingId;
            }

            // The root is cast only after every child is found; a root that is not a
            // ConstraintLayout throws ClassCastException instead of the missing-id error.
            return new ViewExchangeRateBinding((ConstraintLayout) rootView, clContent, pBar,
                    tvDescription, tvPair, tvPrice);
        }
        // getResourceName turns the numeric id left by the last break into its readable name for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
