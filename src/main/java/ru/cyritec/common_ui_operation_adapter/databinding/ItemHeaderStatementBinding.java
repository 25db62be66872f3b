/*
 * Binds the item_header_statement layout to typed references for its ConstraintLayout root and six
 * children, three of which are held as plain View. inflate inflates the layout unattached,
 * optionally adds it to the parent, and hands it to bind; bind may also be called directly on an
 * inflated view. Lookups run in a fixed order, and the first id not found is reported through a
 * NullPointerException carrying its resource name.
 */
package ru.cyritec.common_ui_operation_adapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.common_ui_operation_adapter.R;

public final class ItemHeaderStatementBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * divider, vFullBg and vSep are stored as View without a cast, so any view class under those
     * ids is accepted.
     */
    @NonNull
    public final View divider;

    /**
     * Obtained through an id lookup under the root and cast to ConstraintLayout; it is not taken
     * from the root parameter itself.
     */
    @NonNull
    public final ConstraintLayout headerRoot;

    @NonNull
    public final ImageView imgTop;

    @NonNull
    public final TextView txtHeader;

    @NonNull
    public final View vFullBg;

    @NonNull
    public final View vSep;

    /**
     * Three parameters have the type View and are matched only by position, so swapping divider,
     * vFullBg or vSep in bind's call would compile yet assign the wrong views.
     */
    private ItemHeaderStatementBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
                                       @NonNull ConstraintLayout headerRoot, @NonNull ImageView imgTop,
                                       @NonNull TextView txtHeader, @NonNull View vFullBg, @NonNull View vSep) {
        this.rootView = rootView;
        this.divider = divider;
        this.headerRoot = headerRoot;
        this.imgTop = imgTop;
        this.txtHeader = txtHeader;
        this.vFullBg = vFullBg;
        this.vSep = vSep;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params from a container; the caller attaches it
     * later.
     */
    @NonNull
    public static ItemHeaderStatementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHeaderStatementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflating against the parent without attaching gives the root layout params from that
        // parent, yet still returns the root itself for bind. A true attachToParent requires a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.item_header_statement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHeaderStatementBinding bind(@NonNull View rootView) {
        // Leaving the block early reports the id of the first view that was not found.
        int id;
        // When both imgTop and vSep are missing, the block is left at imgTop and the message names
        // it, because imgTop is checked before vSep.
        missingId: {
            id = R.id.divider;
            View divider = ViewFinder.findChildViewById(id, rootView);
            if (divider == null) {
                break missingId;
            }

            id = R.id.headerRoot;
            ConstraintLayout headerRoot = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (headerRoot == null) {
                break missingId;
            }

            id = R.id.imgTop;
            ImageView imgTop = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgTop == null) {
                break missingId;
            }

            id = R.id.txtHeader;
            TextView txtHeader = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtHeader == null) {
                break missingId;
            }

            id = R.id.vFullBg;
            View vFullBg = ViewFinder.findChildViewById(id, rootView);
            if (vFullBg == null) {
                break missingId;
            }

            id = R.id.vSep;
            View vSep = ViewFinder.findChildViewById(id, rootView);
            if (vSep == null) {
                break missingId;
            }

            // The root is cast only once every child has been found, so a root that is not a
            // ConstraintLayout fails here with ClassCastException.
            return new ItemHeaderStatementBinding((ConstraintLayout) rootView, divider, headerRoot, imgTop, txtHeader,
                    vFullBg, vSep);
        }
        // id still holds the value assigned just before the failed lookup, and getResourceName
        // renders it in the package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
