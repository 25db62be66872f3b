/*
 * Binds the fragment_rate_page layout, which adds a ViewPager, its CircleIndicator and a plain top
 * view to the toolbar, progress, list and title views. bind resolves nine child IDs one after
 * another, nested so that each lookup runs only if the previous one succeeded, and builds the
 * binding in a single constructor call at the end. Any absent child aborts with a
 * NullPointerException naming its resource, and no partial binding is returned.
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
import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.mobile.kit.ui.viewpager.indicator.CircleIndicator;
import ru.cyritec.rate.R;

public final class FragmentRatePageBinding implements ViewBinding {
    public final CircleIndicator ciTop;
    public final AppCompatImageView imgClose;
    public final RelativeLayout rlProgress;
    public final RelativeLayout rlToolbar;
    public final RecyclerView rvMain;
    private final ConstraintLayout rootView;
    public final TextView txtTitle;
    public final TextView txtToolbar;
    /**
     * vTop is typed as a plain View, so bind applies no cast to it and any view class with that ID
     * is accepted.
     */
    public final View vTop;
    public final ViewPager vpTop;

    private FragmentRatePageBinding(ConstraintLayout rootView, CircleIndicator ciTop, AppCompatImageView imgClose, RelativeLayout rlProgress, RelativeLayout rlToolbar, RecyclerView rvMain, TextView txtTitle, TextView txtToolbar, View vTop, ViewPager vpTop) {
        this.rootView = rootView;
        this.ciTop = ciTop;
        this.imgClose = imgClose;
        this.rlProgress = rlProgress;
        this.rlToolbar = rlToolbar;
        this.rvMain = rvMain;
        this.txtTitle = txtTitle;
        this.txtToolbar = txtToolbar;
        this.vTop = vTop;
        this.vpTop = vpTop;
    }

    public static FragmentRatePageBinding bind(View rootView) {
        // Lookups run in the order ciTop, imgClose, rlProgress, rlToolbar, rvMain, txtTitle,
        // txtToolbar, vTop, vpTop. i is overwritten before each one, so if, say, vTop is missing,
        // i ends as R.id.vTop and the message reports that view.
        int i = R.id.ciTop;
        CircleIndicator circleIndicator = (CircleIndicator) ViewBindings.findChildViewById(rootView, i);
        if (circleIndicator != null) {
            i = R.id.imgClose;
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
                                    i = R.id.vTop;
                                    View topView = ViewBindings.findChildViewById(rootView, i);
                                    if (topView != null) {
                                        i = R.id.vpTop;
                                        ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, i);
                                        if (viewPager != null) {
                                            // Argument order must match the constructor's
                                            // parameter list exactly. Several parameters share a
                                            // type (two RelativeLayouts, two TextViews), so
                                            // swapping them would compile yet bind the wrong
                                            // views.
                                            return new FragmentRatePageBinding((ConstraintLayout) rootView, circleIndicator, appCompatImageView, relativeLayout, relativeLayout2, recyclerView, textView, textView2, topView, viewPager);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID back into its package:type/name form for the
        // message. It needs the root's Resources, which is why the root view is used here.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public static FragmentRatePageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentRatePageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached. The parent only supplies layout parameters, and
        // attaching, if requested, is a separate addView call.
        View viewInflate = inflater.inflate(R.layout.fragment_rate_page, parent, false);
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
