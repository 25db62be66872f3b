/*
 * Holds typed references to the views of the print-form activity layout: a toolbar with close and
 * share images and a title text, a progress overlay and a fragment host. Both inflate overloads
 * end in bind, which also accepts an already inflated view, looks up each required child and
 * builds the holder only if all six are present.
 */
package ru.cyritec.print_form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.print_form.R;

public final class ActivityPrintFormBinding implements ViewBinding {
    /**
     * The same ConstraintLayout as container, since bind passes the root view for both.
     */
    private final ConstraintLayout rootView;
    public final ConstraintLayout container;
    public final AppCompatImageView imgClose;
    public final AppCompatImageView imgShare;
    public final FragmentContainerView navBaseHostFragment;
    public final RelativeLayout rlProgress;
    public final RelativeLayout rlToolbar;
    public final TextView txtToolbar;

    private ActivityPrintFormBinding(ConstraintLayout rootView, ConstraintLayout container, AppCompatImageView imgClose, AppCompatImageView imgShare, FragmentContainerView navBaseHostFragment, RelativeLayout rlProgress, RelativeLayout rlToolbar, TextView txtToolbar) {
        this.rootView = rootView;
        this.container = container;
        this.imgClose = imgClose;
        this.imgShare = imgShare;
        this.navBaseHostFragment = navBaseHostFragment;
        this.rlProgress = rlProgress;
        this.rlToolbar = rlToolbar;
        this.txtToolbar = txtToolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityPrintFormBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityPrintFormBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view afterwards lets a non-null parent
        // supply layout parameters while attachment stays under the attachToParent flag.
        View inflate = layoutInflater.inflate(R.layout.activity_print_form, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityPrintFormBinding bind(View view) {
        // The root is cast directly, so a root that is not a ConstraintLayout throws
        // ClassCastException before any lookup.
        ConstraintLayout container = (ConstraintLayout) view;
        // id always holds the resource being searched for, so when a lookup returns null the
        // exception below names exactly that view; lookups run in a fixed order and stop at the
        // first missing one.
        int id = R.id.imgClose;
        AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findChildView(id, view);
        if (imgClose != null) {
            id = R.id.imgShare;
            AppCompatImageView imgShare = (AppCompatImageView) ViewFinder.findChildView(id, view);
            if (imgShare != null) {
                id = R.id.nav_base_host_fragment;
                FragmentContainerView navBaseHostFragment = (FragmentContainerView) ViewFinder.findChildView(id, view);
                if (navBaseHostFragment != null) {
                    id = R.id.rlProgress;
                    RelativeLayout rlProgress = (RelativeLayout) ViewFinder.findChildView(id, view);
                    if (rlProgress != null) {
                        id = R.id.rlToolbar;
                        RelativeLayout rlToolbar = (RelativeLayout) ViewFinder.findChildView(id, view);
                        if (rlToolbar != null) {
                            id = R.id.txtToolbar;
                            TextView txtToolbar = (TextView) ViewFinder.findChildView(id, view);
                            if (txtToolbar != null) {
                                return new ActivityPrintFormBinding(container, container, imgClose, imgShare, navBaseHostFragment, rlProgress, rlToolbar, txtToolbar);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, with imgShare absent the message
        // ends with the resource name of imgShare, and no later view is checked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
