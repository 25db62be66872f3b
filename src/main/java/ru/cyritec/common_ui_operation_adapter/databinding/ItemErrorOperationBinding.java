/*
 * Binds the item_error_operation layout, whose top view must be a ConstraintLayout, to typed
 * references for that root and for one TextView with id errorText. Both inflate overloads inflate
 * the layout and end in bind, which can also be used alone on a view that is already inflated;
 * bind throws when errorText is absent.
 */
package ru.cyritec.common_ui_operation_adapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.common_ui_operation_adapter.R;

public final class ItemErrorOperationBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final TextView errorText;

    private ItemErrorOperationBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoot,
                                      @NonNull TextView errorText) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemErrorOperationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemErrorOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Inflated with attachToRoot false so that the returned view is the layout root bind
        // expects; when attachToParent is true the parent must be non-null for the addView that
        // follows.
        View root = inflater.inflate(R.layout.item_error_operation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemErrorOperationBinding bind(@NonNull View rootView) {
        // clRoot is the root itself rather than a looked-up child, so clRoot and getRoot return
        // the same object. The cast throws ClassCastException before any lookup if the root is not
        // a ConstraintLayout.
        ConstraintLayout clRoot = (ConstraintLayout) rootView;

        int id = R.id.errorText;
        TextView errorText = (TextView) ViewFinder.findChildViewById(id, rootView);
        if (errorText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ItemErrorOperationBinding((ConstraintLayout) rootView, clRoot, errorText);
    }
}
