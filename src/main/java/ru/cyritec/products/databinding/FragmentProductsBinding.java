/*
 * Holds typed references to the views of the fragment_products layout: a RecyclerView, a
 * SwipeRefreshLayout, a divider, a TabLayout and an error TextView. Both inflate overloads build
 * the view tree and hand it to bind. bind looks up each required child by id and creates the
 * binding only when all five are found.
 */
package ru.cyritec.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.products.R;

public final class FragmentProductsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView rvProducts;
    public final SwipeRefreshLayout srLayout;
    public final View tabDivider;
    public final TabLayout tlProducts;
    public final TextView tvError;

    /**
     * Private so that instances come only from bind, which has already checked every field for
     * null.
     */
    private FragmentProductsBinding(ConstraintLayout rootView, RecyclerView rvProducts, SwipeRefreshLayout srLayout, View tabDivider, TabLayout tlProducts, TextView tvError) {
        this.rootView = rootView;
        this.rvProducts = rvProducts;
        this.srLayout = srLayout;
        this.tabDivider = tabDivider;
        this.tlProducts = tlProducts;
        this.tvError = tvError;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentProductsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated with attach false so that parent only supplies layout params, and it is
     * then added by hand. When attachToParent is true, parent must be non-null or addView throws a
     * NullPointerException.
     */
    public static FragmentProductsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_products, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookups run in a fixed order, and id is reassigned before each one, so on failure it holds
     * the id of the first missing view. For example, if rvProducts and srLayout are found but
     * tabDivider is not, the message names tabDivider.
     */
    public static FragmentProductsBinding bind(View rootView) {
        int id = R.id.rvProducts;
        RecyclerView rvProducts = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
        if (rvProducts != null) {
            id = R.id.srLayout;
            SwipeRefreshLayout srLayout = (SwipeRefreshLayout) ViewFinder.findChildViewById(id, rootView);
            if (srLayout != null) {
                id = R.id.tabDivider;
                View tabDivider = ViewFinder.findChildViewById(id, rootView);
                if (tabDivider != null) {
                    id = R.id.tlProducts;
                    TabLayout tlProducts = (TabLayout) ViewFinder.findChildViewById(id, rootView);
                    if (tlProducts != null) {
                        id = R.id.tvError;
                        TextView tvError = (TextView) ViewFinder.findChildViewById(id, rootView);
                        if (tvError != null) {
                            // The root itself must be a ConstraintLayout, and any other root type
                            // makes this cast throw a ClassCastException.
                            return new FragmentProductsBinding((ConstraintLayout) rootView, rvProducts, srLayout, tabDivider, tlProducts, tvError);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
