/*
 * Holds typed references to the views of the item_card_total layout, so callers can use them
 * without repeated id lookups. Both inflate overloads inflate the layout and pass its root to
 * bind, and bind can also be called directly on a view inflated elsewhere. bind looks up sixteen
 * child views by id in a fixed order and builds the binding only when every lookup returns a view.
 * Otherwise it throws a NullPointerException naming the first id that was not found. Every
 * reference is final and is set once in the private constructor, so a binding never changes which
 * views it points to.
 */
package ru.cyritec.common_ui_operation_adapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.common_ui_operation_adapter.R;

/**
 * Implements ViewBinding, so generic code can reach the layout's top view through getRoot without
 * knowing this concrete type.
 */
public final class ItemCardTotalBinding implements ViewBinding {

    /**
     * The layout's top view is kept private and handed out only through getRoot; bind requires it
     * to be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The public child references below are non-null by construction, because bind throws before
     * calling the constructor if any lookup returned null.
     */
    @NonNull
    public final ConstraintLayout clTotal;

    @NonNull
    public final AppCompatImageView imgTotal;

    @NonNull
    public final LinearLayout llAllCredit;

    @NonNull
    public final LinearLayout llAllDebit;

    @NonNull
    public final LinearLayout llBaseTotal;

    @NonNull
    public final TextView txtAllCredit;

    @NonNull
    public final TextView txtAllDebit;

    @NonNull
    public final TextView txtEmpty;

    @NonNull
    public final TextView txtTitleAllCredit;

    @NonNull
    public final TextView txtTitleAllDebit;

    @NonNull
    public final TextView txtTitleTotalEnd;

    @NonNull
    public final TextView txtTitleTotalStart;

    @NonNull
    public final TextView txtTotalEnd;

    @NonNull
    public final TextView txtTotalMore;

    @NonNull
    public final TextView txtTotalStart;

    /**
     * Held as a plain View because bind stores the lookup result without a cast, so a view of any
     * class under id vSepTotal is accepted.
     */
    @NonNull
    public final View vSepTotal;

    /**
     * Only bind calls this constructor, after every lookup has succeeded. The argument order in
     * bind must match this parameter order, because eight parameters share the TextView type and a
     * swapped pair would still compile while pointing fields at the wrong views.
     */
    private ItemCardTotalBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clTotal,
                                 @NonNull AppCompatImageView imgTotal, @NonNull LinearLayout llAllCredit,
                                 @NonNull LinearLayout llAllDebit, @NonNull LinearLayout llBaseTotal,
                                 @NonNull TextView txtAllCredit, @NonNull TextView txtAllDebit, @NonNull TextView txtEmpty,
                                 @NonNull TextView txtTitleAllCredit, @NonNull TextView txtTitleAllDebit,
                                 @NonNull TextView txtTitleTotalEnd, @NonNull TextView txtTitleTotalStart,
                                 @NonNull TextView txtTotalEnd, @NonNull TextView txtTotalMore,
                                 @NonNull TextView txtTotalStart, @NonNull View vSepTotal) {
        this.rootView = rootView;
        this.clTotal = clTotal;
        this.imgTotal = imgTotal;
        this.llAllCredit = llAllCredit;
        this.llAllDebit = llAllDebit;
        this.llBaseTotal = llBaseTotal;
        this.txtAllCredit = txtAllCredit;
        this.txtAllDebit = txtAllDebit;
        this.txtEmpty = txtEmpty;
        this.txtTitleAllCredit = txtTitleAllCredit;
        this.txtTitleAllDebit = txtTitleAllDebit;
        this.txtTitleTotalEnd = txtTitleTotalEnd;
        this.txtTitleTotalStart = txtTitleTotalStart;
        this.txtTotalEnd = txtTotalEnd;
        this.txtTotalMore = txtTotalMore;
        this.txtTotalStart = txtTotalStart;
        this.vSepTotal = vSepTotal;
    }

    /**
     * Returns the same object that was passed to bind, narrowed from ViewBinding's View return
     * type to ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so LayoutInflater has no container from which to build layout
     * params for the root; the caller is expected to add the view itself.
     */
    @NonNull
    public static ItemCardTotalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCardTotalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Passing the parent with attachToRoot false lets LayoutInflater build layout params for
        // the root from that parent, yet still returns the inflated root rather than the parent,
        // which is the view bind needs. Attaching is then done by hand, and when attachToParent is
        // true the parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.item_card_total, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup is cast to its field's declared class, so a view of another class under one of
     * these ids raises ClassCastException instead of the missing-view error.
     */
    @NonNull
    public static ItemCardTotalBinding bind(@NonNull View rootView) {
        // Leaving the block early reports the id of the first view that was not found.
        int id;
        // The lookup order decides which id is reported. If both txtEmpty and vSepTotal are
        // absent, the block is left at txtEmpty, its name appears in the message, and the later
        // lookups never run.
        missingId: {
            id = R.id.clTotal;
            ConstraintLayout clTotal = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (clTotal == null) {
                break missingId;
            }

            id = R.id.imgTotal;
            AppCompatImageView imgTotal = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgTotal == null) {
                break missingId;
            }

            id = R.id.llAllCredit;
            LinearLayout llAllCredit = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (llAllCredit == null) {
                break missingId;
            }

            id = R.id.llAllDebit;
            LinearLayout llAllDebit = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (llAllDebit == null) {
                break missingId;
            }

            id = R.id.llBaseTotal;
            LinearLayout llBaseTotal = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (llBaseTotal == null) {
                break missingId;
            }

            id = R.id.txtAllCredit;
            TextView txtAllCredit = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtAllCredit == null) {
                break missingId;
            }

            id = R.id.txtAllDebit;
            TextView txtAllDebit = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtAllDebit == null) {
                break missingId;
            }

            id = R.id.txtEmpty;
            TextView txtEmpty = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtEmpty == null) {
                break missingId;
            }

            id = R.id.txtTitleAllCredit;
            TextView txtTitleAllCredit = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtTitleAllCredit == null) {
                break missingId;
            }

            id = R.id.txtTitleAllDebit;
            TextView txtTitleAllDebit = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtTitleAllDebit == null) {
                break missingId;
            }

            id = R.id.txtTitleTotalEnd;
            TextView txtTitleTotalEnd = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtTitleTotalEnd == null) {
                break missingId;
            }

            id = R.id.txtTitleTotalStart;
            TextView txtTitleTotalStart = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtTitleTotalStart == null) {
                break missingId;
            }

            id = R.id.txtTotalEnd;
            TextView txtTotalEnd = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtTotalEnd == null) {
                break missingId;
            }

            id = R.id.txtTotalMore;
            TextView txtTotalMore = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtTotalMore == null) {
                break missingId;
            }

            id = R.id.txtTotalStart;
            TextView txtTotalStart = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtTotalStart == null) {
                break missingId;
            }

            id = R.id.vSepTotal;
            View vSepTotal = ViewFinder.findChildViewById(id, rootView);
            if (vSepTotal == null) {
                break missingId;
            }

            // rootView is cast only here, after all sixteen children were found, so a root that is
            // not a ConstraintLayout fails with ClassCastException only when every child exists.
            return new ItemCardTotalBinding((ConstraintLayout) rootView, clTotal, imgTotal, llAllCredit, llAllDebit,
                    llBaseTotal, txtAllCredit, txtAllDebit, txtEmpty, txtTitleAllCredit, txtTitleAllDebit,
                    txtTitleTotalEnd, txtTitleTotalStart, txtTotalEnd, txtTotalMore, txtTotalStart, vSepTotal);
        }
        // Reached only through a break, when id still holds the value assigned just before the
        // failed lookup. getResourceName returns the package:type/entry form, so a missing
        // txtTotalMore produces a message ending in id/txtTotalMore.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
