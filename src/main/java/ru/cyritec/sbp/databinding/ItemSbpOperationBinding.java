/*
 * Holds typed references to the views of the item_sbp_operation layout. The inflate methods build
 * the view tree from that layout and pass it to bind, which looks up each required child by id and
 * stores it in a final field. Callers then read the public fields and getRoot instead of searching
 * the tree themselves. The lookups run in a fixed order, and the first one that yields null ends
 * binding with a NullPointerException naming that id, so a returned instance has all ten child
 * references set.
 */
package ru.cyritec.sbp.databinding;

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

import ru.cyritec.sbp.R;

public final class ItemSbpOperationBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; bind fills it by casting the view it was given, so
     * the layout's top element must be a ConstraintLayout or binding fails with a
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clContainer;

    @NonNull
    public final ConstraintLayout clStatus;

    @NonNull
    public final ImageView imgMain;

    @NonNull
    public final ImageView imgStatus;

    @NonNull
    public final View sep;

    @NonNull
    public final TextView txtDate;

    @NonNull
    public final TextView txtStatus;

    @NonNull
    public final TextView txtSum;

    @NonNull
    public final TextView txtTitle;

    @NonNull
    public final View vBottom;

    private ItemSbpOperationBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clContainer,
            @NonNull ConstraintLayout clStatus,
            @NonNull ImageView imgMain,
            @NonNull ImageView imgStatus,
            @NonNull View sep,
            @NonNull TextView txtDate,
            @NonNull TextView txtStatus,
            @NonNull TextView txtSum,
            @NonNull TextView txtTitle,
            @NonNull View vBottom
    ) {
        // Only bind calls this private constructor, and only after every lookup came back
        // non-null, so the @NonNull markings on the fields hold for any instance.
        this.rootView = rootView;
        this.clContainer = clContainer;
        this.clStatus = clStatus;
        this.imgMain = imgMain;
        this.imgStatus = imgStatus;
        this.sep = sep;
        this.txtDate = txtDate;
        this.txtStatus = txtStatus;
        this.txtSum = txtSum;
        this.txtTitle = txtTitle;
        this.vBottom = vBottom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSbpOperationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the view detached, so the caller must add getRoot()
        // to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSbpOperationBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false makes inflate return the new root rather than the parent, while a non-null
        // parent still lets the root get layout parameters suited to it; attaching is done by hand
        // below.
        View root = inflater.inflate(R.layout.item_sbp_operation, parent, false);
        // With attachToParent true, parent must not be null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing child throws while the root is already inside
        // parent.
        return bind(root);
    }

    @NonNull
    public static ItemSbpOperationBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress; when any lookup yields null, the
        // nested ifs fall out of the missingId block with id still set to that view, and the code
        // after the block reports it.
        int id;
        missingId:
        {
            id = R.id.clContainer;
            // Each result is cast to the field's declared type, so a view with this id but of
            // another class throws ClassCastException instead of the missing-view error.
            ConstraintLayout clContainer = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
            if (clContainer != null) {
                id = R.id.clStatus;
                ConstraintLayout clStatus = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
                if (clStatus != null) {
                    id = R.id.imgMain;
                    ImageView imgMain = (ImageView) ViewFinder.findChildView(id, rootView);
                    if (imgMain != null) {
                        id = R.id.imgStatus;
                        ImageView imgStatus = (ImageView) ViewFinder.findChildView(id, rootView);
                        if (imgStatus != null) {
                            id = R.id.sep;
                            View sep = ViewFinder.findChildView(id, rootView);
                            if (sep != null) {
                                id = R.id.txtDate;
                                TextView txtDate = (TextView) ViewFinder.findChildView(id, rootView);
                                if (txtDate != null) {
                                    id = R.id.txtStatus;
                                    TextView txtStatus = (TextView) ViewFinder.findChildView(id, rootView);
                                    if (txtStatus != null) {
                                        id = R.id.txtSum;
                                        TextView txtSum = (TextView) ViewFinder.findChildView(id, rootView);
                                        if (txtSum != null) {
                                            id = R.id.txtTitle;
                                            TextView txtTitle = (TextView) ViewFinder.findChildView(id, rootView);
                                            if (txtTitle != null) {
                                                id = R.id.vBottom;
                                                View vBottom = ViewFinder.findChildView(id, rootView);
                                                if (vBottom != null) {
                                                    // Reached only when all ten lookups returned
                                                    // non-null; the root cast here is the last check
                                                    // made.
                                                    return new ItemSbpOperationBinding(
                                                            (ConstraintLayout) rootView,
                                                            clContainer,
                                                            clStatus,
                                                            imgMain,
                                                            imgStatus,
                                                            sep,
                                                            txtDate,
                                                            txtStatus,
                                                            txtSum,
                                                            txtTitle,
                                                            vBottom
                                                    );
                                                }

                                            }
                                        }

                                    }
                                }

                            }
                        }

                    }
                }

            }
        }
        // For example, if txtSum is absent, the lookups from clContainer through txtStatus
        // succeed, id is left at txtSum's id, and getResourceName turns it into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers of bind and inflate never receive a
        // partly bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
