/*
 * Wraps view_buttons_list, whose root is itself a RecyclerView, so binding needs no child lookups:
 * it only null-checks and casts the root.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.uikit.R;

public final class ViewButtonsListBinding implements ViewBinding {
    public final RecyclerView recyclerView;
    /**
     * rootView and recyclerView refer to the same RecyclerView instance, both set from the single
     * root in bind.
     */
    private final RecyclerView rootView;

    private ViewButtonsListBinding(RecyclerView recyclerView, RecyclerView recyclerView2) {
        this.rootView = recyclerView;
        this.recyclerView = recyclerView2;
    }

    @Override
    public RecyclerView getRoot() {
        return this.rootView;
    }

    public static ViewButtonsListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ViewButtonsListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.view_buttons_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ViewButtonsListBinding bind(View view) {
        // Only a null argument fails here, with a NullPointerException whose message is rootView.
        // A non-null view that is not a RecyclerView fails the cast on the next line instead.
        if (view != null) {
            RecyclerView recyclerView = (RecyclerView) view;
            return new ViewButtonsListBinding(recyclerView, recyclerView);
        }
        throw new NullPointerException("rootView");
    }
}
