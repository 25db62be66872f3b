/*
 * Binds the old password change layout into one object holding its eleven required children plus
 * the root. The root is stored twice: as the private rootView_ returned by getRoot, and as the
 * public rootView field. Both point to the same ConstraintLayout. The inflate overloads feed bind,
 * which looks up children in a fixed order, stops at the first missing one and throws
 * NullPointerException naming it. A constructed instance therefore never contains a null field.
 */
package ru.cyritec.authority.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;

/**
 * Instances come only from bind, and all fields are final.
 */
public final class FragmentOldPasswordChangeBinding implements ViewBinding {
    /**
     * Backs getRoot. It is the same object as the public rootView field, because bind passes the
     * one root view to both constructor slots.
     */
    @NonNull
    private final ConstraintLayout rootView_;

    @NonNull
    public final Button btnNext;

    @NonNull
    public final View divider;

    @NonNull
    public final TextInputEditText etPasswordNew;

    @NonNull
    public final TextInputEditText etPasswordNewAgain;

    @NonNull
    public final RelativeLayout rlProgress;

    /**
     * Public alias of the root, giving callers the same ConstraintLayout that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextInputLayout tilPasswordNew;

    @NonNull
    public final TextInputLayout tilPasswordNewAgain;

    @NonNull
    public final View tooltipNewPasswordHolder;

    @NonNull
    public final View tooltipPasswordNewAgainHolder;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvTitle;

    /**
     * rootView_ is the first parameter and rootView the seventh. bind depends on this order when
     * it passes the cast root into both positions.
     */
    private FragmentOldPasswordChangeBinding(@NonNull ConstraintLayout rootView_, @NonNull Button btnNext,
                                             @NonNull View divider,
                                             @NonNull TextInputEditText etPasswordNew,
                                             @NonNull TextInputEditText etPasswordNewAgain,
                                             @NonNull RelativeLayout rlProgress,
                                             @NonNull ConstraintLayout rootView,
                                             @NonNull TextInputLayout tilPasswordNew,
                                             @NonNull TextInputLayout tilPasswordNewAgain,
                                             @NonNull View tooltipNewPasswordHolder,
                                             @NonNull View tooltipPasswordNewAgainHolder,
                                             @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
        this.rootView_ = rootView_;
        this.btnNext = btnNext;
        this.divider = divider;
        this.etPasswordNew = etPasswordNew;
        this.etPasswordNewAgain = etPasswordNewAgain;
        this.rlProgress = rlProgress;
        this.rootView = rootView;
        this.tilPasswordNew = tilPasswordNew;
        this.tilPasswordNewAgain = tilPasswordNewAgain;
        this.tooltipNewPasswordHolder = tooltipNewPasswordHolder;
        this.tooltipPasswordNewAgainHolder = tooltipPasswordNewAgainHolder;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the private root field. The public rootView refers to the same view.
        return rootView_;
    }

    @NonNull
    public static FragmentOldPasswordChangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOldPasswordChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent gives the root layout params from the container without attaching it.
        // Attaching happens separately below, so bind receives the layout root.
        View root = inflater.inflate(R.layout.fragment_old_password_change, parent, false);
        // If this is true, parent must not be null, because addView is called on it without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOldPasswordChangeBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // A null lookup breaks to the error path, with id still naming the view that was missing.
        missingId:
        {
            id = R.id.btnNext;
            Button btnNext = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnNext == null) {
                break missingId;
            }

            // divider, tooltipNewPasswordHolder and tooltipPasswordNewAgainHolder are kept as
            // plain Views, so their lookups accept any view type.
            id = R.id.divider;
            View divider = ViewFinder.findChildViewById(id, rootView);
            if (divider == null) {
                break missingId;
            }

            id = R.id.etPasswordNew;
            TextInputEditText etPasswordNew = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
            if (etPasswordNew == null) {
                break missingId;
            }

            id = R.id.etPasswordNewAgain;
            TextInputEditText etPasswordNewAgain = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
            if (etPasswordNewAgain == null) {
                break missingId;
            }

            id = R.id.rlProgress;
            RelativeLayout rlProgress = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (rlProgress == null) {
                break missingId;
            }

            // The root is cast here, after the first five lookups. A root that is not a
            // ConstraintLayout throws ClassCastException at this point, before the remaining six
            // children are checked.
            ConstraintLayout rootView_ = (ConstraintLayout) rootView;

            id = R.id.tilPasswordNew;
            TextInputLayout tilPasswordNew = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
            if (tilPasswordNew == null) {
                break missingId;
            }

            id = R.id.tilPasswordNewAgain;
            TextInputLayout tilPasswordNewAgain = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
            if (tilPasswordNewAgain == null) {
                break missingId;
            }

            id = R.id.tooltipNewPasswordHolder;
            View tooltipNewPasswordHolder = ViewFinder.findChildViewById(id, rootView);
            if (tooltipNewPasswordHolder == null) {
                break missingId;
            }

            id = R.id.tooltipPasswordNewAgainHolder;
            View tooltipPasswordNewAgainHolder = ViewFinder.findChildViewById(id, rootView);
            if (tooltipPasswordNewAgainHolder == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast again for the private field. Both constructor slots receive the
            // same object.
            return new FragmentOldPasswordChangeBinding((ConstraintLayout) rootView, btnNext, divider,
                    etPasswordNew, etPasswordNewAgain, rlProgress, rootView_, tilPasswordNew,
                    tilPasswordNewAgain, tooltipNewPasswordHolder, tooltipPasswordNewAgainHolder,
                    tvDescription, tvTitle);
        }
        // Converts the failing numeric ID into its resource name. For example, a missing tvTitle
        // is reported only when the ten earlier lookups all succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
