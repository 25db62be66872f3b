/*
 * Binds the view_bottom_qr_action layout: inflate builds it, and bind collects eight children by
 * id in a fixed order, from closeView to txtShare, into final fields. getRoot returns the
 * ConstraintLayout at the top. The first lookup that yields null stops binding with a
 * NullPointerException naming that id, so a returned instance has every field set. The casts in
 * bind tie each field's declared type to the class the layout element must inflate to.
 */
package ru.cyritec.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.sbp.R;

public final class ViewBottomQrActionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout closeView;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final AppCompatImageView imgClose;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView txtInfo;

    @NonNull
    public final TextView txtRename;

    @NonNull
    public final TextView txtShare;

    /**
     * Only bind calls this constructor, with arguments in the same order as the fields; several
     * share a type, so their order must match the parameter list.
     */
    private ViewBottomQrActionBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FrameLayout closeView,
            @NonNull View divider1,
            @NonNull View divider2,
            @NonNull AppCompatImageView imgClose,
            @NonNull TextView textView2,
            @NonNull TextView txtInfo,
            @NonNull TextView txtRename,
            @NonNull TextView txtShare
    ) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.imgClose = imgClose;
        this.textView2 = textView2;
        this.txtInfo = txtInfo;
        this.txtRename = txtRename;
        this.txtShare = txtShare;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBottomQrActionBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form builds the view detached; the caller attaches getRoot() where it
        // is needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBottomQrActionBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // inflate always gets false so it returns the new root; a non-null parent is used only for
        // layout parameters until the optional addView below.
        View root = inflater.inflate(R.layout.view_bottom_qr_action, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBottomQrActionBinding bind(@NonNull View rootView) {
        // id holds the id currently being looked up, so leaving the missingId block early leaves
        // the failed id for the message.
        int id;
        missingId:
        {
            id = R.id.closeView;
            FrameLayout closeView = (FrameLayout) ViewFinder.findChildView(id, rootView);
            if (closeView != null) {
                id = R.id.divider1;
                // divider1 and divider2 are kept as plain View, so any view class with these ids
                // binds without a cast.
                View divider1 = ViewFinder.findChildView(id, rootView);
                if (divider1 != null) {
                    id = R.id.divider2;
                    View divider2 = ViewFinder.findChildView(id, rootView);
                    if (divider2 != null) {
                        id = R.id.imgClose;
                        // imgClose is cast to AppCompatImageView, so a plain ImageView under this
                        // id would throw ClassCastException.
                        AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
                        if (imgClose != null) {
                            id = R.id.textView2;
                            TextView textView2 = (TextView) ViewFinder.findChildView(id, rootView);
                            if (textView2 != null) {
                                id = R.id.txtInfo;
                                TextView txtInfo = (TextView) ViewFinder.findChildView(id, rootView);
                                if (txtInfo != null) {
                                    id = R.id.txtRename;
                                    TextView txtRename = (TextView) ViewFinder.findChildView(id, rootView);
                                    if (txtRename != null) {
                                        id = R.id.txtShare;
                                        TextView txtShare = (TextView) ViewFinder.findChildView(id, rootView);
                                        if (txtShare != null) {
                                            // Reached only after all eight lookups succeed; the
                                            // root cast to ConstraintLayout is the final check.
                                            return new ViewBottomQrActionBinding(
                                                    (ConstraintLayout) rootView,
                                                    closeView,
                                                    divider1,
                                                    divider2,
                                                    imgClose,
                                                    textView2,
                                                    txtInfo,
                                                    txtRename,
                                                    txtShare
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
        // For example, when txtRename is not found, the lookups from closeView through txtInfo
        // have succeeded, and the message carries txtRename's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
