/*
 * Wraps the item_loader layout, a LinearLayout with no named children, so it can be created and
 * attached in the same way as the other item bindings.
 */
package ru.cyritec.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.support.R;

public final class ItemLoaderBinding implements ViewBinding {

    private final LinearLayout rootView;

    private ItemLoaderBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemLoaderBinding bind(View rootView) {
        // With no children to look up, a null root is the only failure checked here; a root of
        // another class fails at the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ItemLoaderBinding((LinearLayout) rootView);
    }

    public static ItemLoaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is then called on it.
     */
    public static ItemLoaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_loader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
