/*
 * Binds the rv_list_tsp_item layout: inflate builds the tree and bind fetches btnDetails, rvTsp
 * and tvCompanyName by id into final fields, failing with a NullPointerException that names the
 * first id not found. The nested RecyclerView is only referenced here, and nothing in this class
 * configures it.
 */
package ru.cyritec.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.sbp.R;

public final class RvListTspItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnDetails;

    @NonNull
    public final RecyclerView rvTsp;

    @NonNull
    public final TextView tvCompanyName;

    private RvListTspItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView btnDetails,
            @NonNull RecyclerView rvTsp,
            @NonNull TextView tvCompanyName
    ) {
        this.rootView = rootView;
        this.btnDetails = btnDetails;
        this.rvTsp = rvTsp;
        this.tvCompanyName = tvCompanyName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RvListTspItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvListTspItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false keeps inflate returning the new root; attaching happens below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.rv_list_tsp_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RvListTspItemBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up, so the error after the block names the one that was
        // missing; for example, it names rvTsp when btnDetails was found but rvTsp was not.
        int id;
        missingId:
        {
            id = R.id.btnDetails;
            // btnDetails is bound as a TextView, so the element with this id must be a TextView or
            // a subclass of it for the cast to pass.
            TextView btnDetails = (TextView) ViewFinder.findChildView(id, rootView);
            if (btnDetails != null) {
                id = R.id.rvTsp;
                RecyclerView rvTsp = (RecyclerView) ViewFinder.findChildView(id, rootView);
                if (rvTsp != null) {
                    id = R.id.tvCompanyName;
                    TextView tvCompanyName = (TextView) ViewFinder.findChildView(id, rootView);
                    if (tvCompanyName != null) {
                        // The root is cast to ConstraintLayout only after all three children are
                        // found.
                        return new RvListTspItemBinding(
                                (ConstraintLayout) rootView,
                                btnDetails,
                                rvTsp,
                                tvCompanyName
                        );
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name of whichever of the three ids failed last.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
