/*
 * Collects the child views of the group points layout into one object with a typed field per
 * required child. Both inflate overloads create the root and end in bind, and bind can also take a
 * root the caller already has. bind finds every child before the constructor runs, so a finished
 * instance never holds a null field. A layout that lacks any of the seven children fails at once,
 * with the missing view's resource name in the message.
 */
package ru.cyritec.authority.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;

/**
 * All fields are final and set once by the private constructor, and only bind calls that
 * constructor.
 */
public final class FragmentGroupPointsBinding implements ViewBinding {
    /**
     * The root is kept private and exposed only through getRoot, as the ViewBinding interface
     * requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatEditText edtSearch;

    @NonNull
    public final RelativeLayout rlProgress;

    @NonNull
    public final RelativeLayout rlSearch;

    @NonNull
    public final RecyclerView rvMain;

    @NonNull
    public final RecyclerView rvSearch;

    @NonNull
    public final TextView txtEmpty;

    @NonNull
    public final TextView txtEmptySearch;

    private FragmentGroupPointsBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull AppCompatEditText edtSearch,
                                       @NonNull RelativeLayout rlProgress, @NonNull RelativeLayout rlSearch,
                                       @NonNull RecyclerView rvMain, @NonNull RecyclerView rvSearch,
                                       @NonNull TextView txtEmpty, @NonNull TextView txtEmptySearch) {
        this.rootView = rootView;
        this.edtSearch = edtSearch;
        this.rlProgress = rlProgress;
        this.rlSearch = rlSearch;
        this.rvMain = rvMain;
        this.rvSearch = rvSearch;
        this.txtEmpty = txtEmpty;
        this.txtEmptySearch = txtEmptySearch;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached to one.
     */
    @NonNull
    public static FragmentGroupPointsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGroupPointsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is left to the next step, so bind always gets the layout's own root view.
        View root = inflater.inflate(R.layout.fragment_group_points, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGroupPointsBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // A failed lookup breaks out of this block and skips the return, and id still holds the ID
        // that was being looked up.
        missingId:
        {
            id = R.id.edtSearch;
            AppCompatEditText edtSearch = (AppCompatEditText) ViewFinder.findChildViewById(id, rootView);
            if (edtSearch == null) {
                break missingId;
            }

            id = R.id.rlProgress;
            RelativeLayout rlProgress = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (rlProgress == null) {
                break missingId;
            }

            id = R.id.rlSearch;
            RelativeLayout rlSearch = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (rlSearch == null) {
                break missingId;
            }

            id = R.id.rvMain;
            RecyclerView rvMain = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (rvMain == null) {
                break missingId;
            }

            id = R.id.rvSearch;
            RecyclerView rvSearch = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (rvSearch == null) {
                break missingId;
            }

            id = R.id.txtEmpty;
            TextView txtEmpty = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtEmpty == null) {
                break missingId;
            }

            id = R.id.txtEmptySearch;
            TextView txtEmptySearch = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtEmptySearch == null) {
                break missingId;
            }

            // The root is cast only after all seven children are found, so a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new FragmentGroupPointsBinding((ConstraintLayout) rootView, edtSearch, rlProgress,
                    rlSearch, rvMain, rvSearch, txtEmpty, txtEmptySearch);
        }
        // For example, if rvMain is absent, the sequence stops there, rvSearch and the views after
        // it are never looked up, and the message carries rvMain's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
