/*
 * Wraps the fragment_rate_info layout in an object with one final field per required view: the
 * close icon, two RelativeLayout blocks, a RecyclerView and two text views. inflate creates the
 * tree and defers to bind, which looks up each child by ID in a fixed order and builds the binding
 * only when every lookup succeeds; otherwise it throws. The root is cast to ConstraintLayout, so a
 * layout with a different root type fails with ClassCastException.
 */
package ru.cyritec.rate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.rate.R;

public final class FragmentRateInfoBinding implements ViewBinding {
    public final AppCompatImageView imgClose;
    public final RelativeLayout rlProgress;
    public final RelativeLayout rlToolbar;
    public final RecyclerView rvMain;
    private final ConstraintLayout rootView;
    public final TextView txtTitle;
    public final TextView txtToolbar;

    private FragmentRateInfoBinding(ConstraintLayout rootView, AppCompatImageView imgClose, RelativeLayout rlProgress, RelativeLayout rlToolbar, RecyclerView rvMain, TextView txtTitle, TextView txtToolbar) {
        this.rootView = rootView;
        this.imgClose = imgClose;
        this.rlProgress = rlProgress;
        this.rlToolbar = rlToolbar;
        this.rvMain = rvMain;
        this.txtTitle = txtTitle;
        this.txtToolbar = txtToolbar;
    }

    public static FragmentRateInfoBinding bind(View rootView) {
        // i always holds the ID of the latest lookup, so when a lookup returns null and the nested
        // checks fall through, the exception names exactly that view. For example, if rlToolbar is
        // absent, i is R.id.rlToolbar and only the first two lookups succeeded.
        int i = R.id.imgClose;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
        if (appCompatImageView != null) {
            i = R.id.rlProgress;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
            if (relativeLayout != null) {
                i = R.id.rlToolbar;
                RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                if (relativeLayout2 != null) {
                    i = R.id.rvMain;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
                    if (recyclerView != null) {
                        i = R.id.txtTitle;
                        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
                        if (textView != null) {
                            i = R.id.txtToolbar;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                            if (textView2 != null) {
                                // Reached only when all six lookups returned non-null; the root
                                // cast happens here, after the checks.
                                return new FragmentRateInfoBinding((ConstraintLayout) rootView, appCompatImageView, relativeLayout, relativeLayout2, recyclerView, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public static FragmentRateInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentRateInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater. The parent supplies layout parameters
        // and attachment happens through addView, so the returned root is always the inflated
        // layout rather than the parent. A true flag with a null parent throws on addView.
        View viewInflate = inflater.inflate(R.layout.fragment_rate_info, parent, false);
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
