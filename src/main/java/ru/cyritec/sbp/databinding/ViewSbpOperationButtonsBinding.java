/*
 * Binds the operation-buttons layout to typed fields. The inflate methods build the view tree from
 * the layout resource and pass its root to bind. bind looks up the cancel and save buttons by id
 * and uses the root itself as the bottom container. Callers use getRoot to place the whole row and
 * the button fields to attach click handlers.
 */
package ru.cyritec.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.sbp.R;

public final class ViewSbpOperationButtonsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatButton btnCancel;

    @NonNull
    public final AppCompatButton btnSave;

    /**
     * Same object as rootView, because bind casts the root instead of searching for a child with
     * its own id.
     */
    @NonNull
    public final LinearLayout llButtonBottom;

    private ViewSbpOperationButtonsBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatButton btnCancel,
            @NonNull AppCompatButton btnSave,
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
    public static ViewSbpOperationButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSbpOperationButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so a parent receives the view at most once,
        // through the addView below. When attachToParent is true, parent must be non-null, or
        // addView is called on null.
        View root = inflater.inflate(R.layout.view_sbp_operation_buttons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSbpOperationButtonsBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the failure message names the first missing view. If
        // btnCancel is absent, id stays at btnCancel and btnSave is never searched for.
        int id = R.id.btnCancel;
        AppCompatButton btnCancel = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
        if (btnCancel != null) {
            id = R.id.btnSave;
            AppCompatButton btnSave = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
            if (btnSave != null) {
                // The layout root must be a LinearLayout. Any other root type fails this cast with
                // ClassCastException rather than reaching the NullPointerException below.
                LinearLayout llButtonBottom = (LinearLayout) rootView;

                return new ViewSbpOperationButtonsBinding((LinearLayout) rootView, btnCancel, btnSave,
                        llButtonBottom);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
