/*
 * Binds the bottom-buttons layout to typed references for its two buttons and its LinearLayout
 * root. inflate builds the tree from R.layout.view_fx_document_bottom_buttons, and bind checks
 * btnCancel, then btnSave, throwing with the first missing id. llButtonBottom is not looked up; it
 * is the root.
 */
package ru.cyritec.fx_online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.fx_online.R;

public final class ViewFxDocumentBottomButtonsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnCancel;

    @NonNull
    public final AppCompatButton btnSave;

    /**
     * The same object as rootView, exposed under a second name.
     */
    @NonNull
    public final LinearLayout llButtonBottom;

    private ViewFxDocumentBottomButtonsBinding(@NonNull LinearLayout rootView,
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
    public static ViewFxDocumentBottomButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewFxDocumentBottomButtonsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.view_fx_document_bottom_buttons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewFxDocumentBottomButtonsBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id just tried, so a break reports the right view.
        missingId: {
            id = R.id.btnCancel;
            AppCompatButton btnCancel = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnSave;
            AppCompatButton btnSave = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
            if (btnSave == null) {
                break missingId;
            }

            // The root stands in for llButtonBottom, so no lookup or null check happens; a
            // non-LinearLayout root throws ClassCastException.
            LinearLayout llButtonBottom = (LinearLayout) rootView;

            return new ViewFxDocumentBottomButtonsBinding((LinearLayout) rootView, btnCancel, btnSave,
                    llButtonBottom);
        }
        // Example: if btnCancel is present and btnSave is absent, id is R.id.btnSave here, and its
        // resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
