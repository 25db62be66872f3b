/*
 * Binds the item_error_with_img_operation layout to typed references: the ConstraintLayout root,
 * exposed both through getRoot and as clRoot, plus the TextView errorText and the ImageView
 * imageView. Both inflate overloads inflate the layout unattached, optionally add it to the
 * parent, and hand the root to bind. bind checks the two children in order and throws a
 * NullPointerException naming the first one it cannot find.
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

public final class ItemErrorWithImgOperationBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final ImageView imageView;

    private ItemErrorWithImgOperationBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull ConstraintLayout clRoot, @NonNull TextView errorText,
                                             @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.errorText = errorText;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemErrorWithImgOperationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemErrorWithImgOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // attachToRoot stays false so the inflated root, not the parent, is returned for bind. A
        // true attachToParent needs a non-null parent, because addView is called on it.
        View root = inflater.inflate(R.layout.item_error_with_img_operation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemErrorWithImgOperationBinding bind(@NonNull View rootView) {
        // The root is cast before any lookup, so a root of the wrong class fails with
        // ClassCastException even when both children are present.
        ConstraintLayout clRoot = (ConstraintLayout) rootView;

        // Leaving the block early reports the id of the first view that was not found.
        int id;
        // When both children are missing, the message names errorText, because it is checked
        // first.
        missingId: {
            id = R.id.errorText;
            TextView errorText = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (imageView == null) {
                break missingId;
            }

            return new ItemErrorWithImgOperationBinding((ConstraintLayout) rootView, clRoot, errorText, imageView);
        }
        // id holds the identifier whose lookup returned null, and getResourceName turns it into
        // the package:type/entry form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
