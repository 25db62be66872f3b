/*
 * Binds the item_union_message layout, a ConstraintLayout with one required textMessageDate child,
 * to a typed reference, made either through inflate or from an existing view through bind.
 */
package ru.cyritec.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.support.R;

public final class ItemUnionMessageBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final TextView textMessageDate;

    private ItemUnionMessageBinding(ConstraintLayout rootView, TextView textMessageDate) {
        this.rootView = rootView;
        this.textMessageDate = textMessageDate;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemUnionMessageBinding bind(View rootView) {
        int id;

        // With a single lookup, the failure is thrown in place rather than through a labelled
        // block; the message holds getResourceName of this id and ends with id/textMessageDate.
        id = R.id.textMessageDate;
        TextView textMessageDate = (TextView) ViewFinder.findView(id, rootView);
        if (textMessageDate == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // A root of any class other than ConstraintLayout fails here with ClassCastException.
        return new ItemUnionMessageBinding((ConstraintLayout) rootView, textMessageDate);
    }

    public static ItemUnionMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaches through addView only on request, and then parent must be non-null.
     */
    public static ItemUnionMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_union_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
