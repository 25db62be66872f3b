/*
 * Gathers the fifteen required children of the main layout into typed final fields on a single
 * binding object. Inflating goes through the two inflate overloads, which funnel into bind. bind
 * resolves the children one by one in declaration order, stopping at the first that cannot be
 * found. Only when all are present does it cast the root to ConstraintLayout and build the
 * instance, so callers can use every field without null checks.
 */
package ru.cyritec.authority.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;

/**
 * Instances are created only by bind through the private constructor, and their fields never
 * change afterward.
 */
public final class FragmentMainBinding implements ViewBinding {
    /**
     * The layout root, returned by getRoot and never exposed as a public field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The btn fields hold ConstraintLayout containers, not Button widgets, so the bind casts
     * require those IDs to be ConstraintLayouts in the layout.
     */
    @NonNull
    public final ConstraintLayout btnOther;

    @NonNull
    public final ConstraintLayout btnQr;

    @NonNull
    public final ConstraintLayout btnSingIn;

    @NonNull
    public final ConstraintLayout btnSingMobile;

    @NonNull
    public final ConstraintLayout clMenu;

    @NonNull
    public final AppCompatImageView imgLogo;

    @NonNull
    public final AppCompatImageView imgOther;

    @NonNull
    public final AppCompatImageView imgQr;

    @NonNull
    public final AppCompatImageView imgSignIn;

    @NonNull
    public final AppCompatImageView imgSignMobile;

    @NonNull
    public final TextView txtOther;

    @NonNull
    public final TextView txtQr;

    @NonNull
    public final TextView txtSignIn;

    @NonNull
    public final TextView txtSignMobile;

    /**
     * vpMain is looked up last, so a layout missing it is reported only when all fourteen earlier
     * views are present.
     */
    @NonNull
    public final ViewPager2 vpMain;

    /**
     * Arguments are positional and match bind's call order exactly. Reordering parameters here
     * without changing that call would silently assign the wrong views to same-typed fields.
     */
    private FragmentMainBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout btnOther,
                                @NonNull ConstraintLayout btnQr, @NonNull ConstraintLayout btnSingIn,
                                @NonNull ConstraintLayout btnSingMobile,
                                @NonNull ConstraintLayout clMenu,
                                @NonNull AppCompatImageView imgLogo,
                                @NonNull AppCompatImageView imgOther,
                                @NonNull AppCompatImageView imgQr,
                                @NonNull AppCompatImageView imgSignIn,
                                @NonNull AppCompatImageView imgSignMobile,
                                @NonNull TextView txtOther, @NonNull TextView txtQr,
                                @NonNull TextView txtSignIn, @NonNull TextView txtSignMobile,
                                @NonNull ViewPager2 vpMain) {
        this.rootView = rootView;
        this.btnOther = btnOther;
        this.btnQr = btnQr;
        this.btnSingIn = btnSingIn;
        this.btnSingMobile = btnSingMobile;
        this.clMenu = clMenu;
        this.imgLogo = imgLogo;
        this.imgOther = imgOther;
        this.imgQr = imgQr;
        this.imgSignIn = imgSignIn;
        this.imgSignMobile = imgSignMobile;
        this.txtOther = txtOther;
        this.txtQr = txtQr;
        this.txtSignIn = txtSignIn;
        this.txtSignMobile = txtSignMobile;
        this.vpMain = vpMain;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attaching.
     */
    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself. Passing parent only gives the root matching
        // layout params, and the attach decision is made just below.
        View root = inflater.inflate(R.layout.fragment_main, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // Every lookup below follows the same pattern: set id, find the view, and break on null.
        // The label lets one shared error path serve all fifteen checks.
        missingId:
        {
            // Each cast assumes the view with this ID has the declared type. A mismatch throws
            // ClassCastException rather than the missing-view error.
            id = R.id.btnOther;
            ConstraintLayout btnOther = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (btnOther == null) {
                break missingId;
            }

            id = R.id.btnQr;
            ConstraintLayout btnQr = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (btnQr == null) {
                break missingId;
            }

            id = R.id.btnSingIn;
            ConstraintLayout btnSingIn = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (btnSingIn == null) {
                break missingId;
            }

            id = R.id.btnSingMobile;
            ConstraintLayout btnSingMobile = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (btnSingMobile == null) {
                break missingId;
            }

            id = R.id.clMenu;
            ConstraintLayout clMenu = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (clMenu == null) {
                break missingId;
            }

            id = R.id.imgLogo;
            AppCompatImageView imgLogo = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgLogo == null) {
                break missingId;
            }

            id = R.id.imgOther;
            AppCompatImageView imgOther = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgOther == null) {
                break missingId;
            }

            id = R.id.imgQr;
            AppCompatImageView imgQr = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgQr == null) {
                break missingId;
            }

            id = R.id.imgSignIn;
            AppCompatImageView imgSignIn = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgSignIn == null) {
                break missingId;
            }

            id = R.id.imgSignMobile;
            AppCompatImageView imgSignMobile = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgSignMobile == null) {
                break missingId;
            }

            id = R.id.txtOther;
            TextView txtOther = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtOther == null) {
                break missingId;
            }

            id = R.id.txtQr;
            TextView txtQr = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtQr == null) {
                break missingId;
            }

            id = R.id.txtSignIn;
            TextView txtSignIn = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtSignIn == null) {
                break missingId;
            }

            id = R.id.txtSignMobile;
            TextView txtSignMobile = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtSignMobile == null) {
                break missingId;
            }

            id = R.id.vpMain;
            ViewPager2 vpMain = (ViewPager2) ViewFinder.findChildViewById(id, rootView);
            if (vpMain == null) {
                break missingId;
            }

            // The root cast happens here, after all fifteen lookups, so a non-ConstraintLayout
            // root fails only once every child is found.
            return new FragmentMainBinding((ConstraintLayout) rootView, btnOther, btnQr, btnSingIn,
                    btnSingMobile, clMenu, imgLogo, imgOther, imgQr, imgSignIn, imgSignMobile,
                    txtOther, txtQr, txtSignIn, txtSignMobile, vpMain);
        }
        // id holds the last ID tried, for example imgLogo's if the five views before it were found
        // and it was not. Its resource name goes into the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
