/*
 * Binds the two action buttons of R.layout.view_operation_buttons_block and its LinearLayout root
 * to typed fields. inflate creates the tree and passes the root to bind. bind looks up btnCancel
 * and then btnSave, throws NullPointerException naming the first absent id, and otherwise returns
 * a new binding.
 */
package ru.cyritec.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.operation.R;

/**
 * Кнопки действий операции
 */
public final class ViewOperationButtonsBlockBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnCancel;
    @NonNull
    public final AppCompatButton btnSave;
    /**
     * Not looked up by id: this is the root view itself, the same object getRoot returns.
     */
    @NonNull
    public final LinearLayout llButtonBottom;

    private ViewOperationButtonsBlockBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnSave,
            @NonNull LinearLayout llButtonBottom) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSave = btnSave;
        this.llButtonBottom = llButtonBottom;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewOperationButtonsBlockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewOperationButtonsBlockBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. Attachment, when requested, is done by addView below
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.view_operation_buttons_block, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewOperationButtonsBlockBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnCancel;
            // Both buttons must be AppCompatButton or a subclass, or the cast throws
            // ClassCastException instead of the missing-id message.
            AppCompatButton btnCancel = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnSave;
            AppCompatButton btnSave = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
            if (btnSave == null) {
                break missingId;
            }

            // The cast cannot break out of the block, so a root that is not a LinearLayout throws
            // ClassCastException here, after both buttons were found.
            LinearLayout llButtonBottom = (LinearLayout) rootView;

            // The same cast root is passed twice, as rootView and as llButtonBottom.
            return new ViewOperationButtonsBlockBinding((LinearLayout) rootView, btnCancel, btnSave,
                    llButtonBottom);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
