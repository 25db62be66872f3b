/*
 * View binding for the layout_attach_input_item layout, whose only named view is its FrameLayout
 * root. bind does no child lookups and just wraps that root.
 */
package ru.cyritec.input_master_new.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.input_master_new.R;

public final class LayoutAttachInputItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The same FrameLayout as rootView, exposed publicly since getRoot is the only other way to
     * reach it.
     */
    @NonNull
    public final FrameLayout root;

    private LayoutAttachInputItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root) {
        this.rootView = rootView;
        this.root = root;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutAttachInputItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutAttachInputItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching, so the parent only lends layout params; addView below needs
        // a non-null parent when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.layout_attach_input_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static LayoutAttachInputItemBinding bind(@NonNull View view) {
        // A null view, despite the annotation, raises a NullPointerException with the message
        // rootView. A non-null view that is not a FrameLayout throws ClassCastException instead.
        if (view != null) {
            FrameLayout frameLayout = (FrameLayout) view;
            return new LayoutAttachInputItemBinding(frameLayout, frameLayout);
        }
        throw new NullPointerException("rootView");
    }
}
