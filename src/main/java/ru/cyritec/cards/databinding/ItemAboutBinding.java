/*
 * Connects the item_about layout to typed fields: the inflate overloads create the view tree and
 * pass it to bind, which looks up the two text views by ID and stores them with the root. The root
 * itself is cast to LinearLayout and kept twice, as getRoot and as llMain. bind checks txtContent
 * before txtTitle and stops at the first lookup that returns null. It then throws a
 * NullPointerException naming that ID rather than returning a partial binding.
 */
package ru.cyritec.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.cards.R;

public final class ItemAboutBinding implements ViewBinding {
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llMain;

    @NonNull
    public final TextView txtContent;

    @NonNull
    public final TextView txtTitle;

    private ItemAboutBinding(final @NonNull LinearLayout rootView,
            final @NonNull LinearLayout llMain, final @NonNull TextView txtContent,
            final @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.llMain = llMain;
        this.txtContent = txtContent;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAboutBinding inflate(final @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAboutBinding inflate(final @NonNull LayoutInflater inflater,
            final @Nullable ViewGroup parent, final boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from the
        // parent without adding the view; the explicit addView below attaches it only when asked.
        final var root= inflater.inflate(R.layout.item_about, parent, false);
        
        if (attachToParent) {
            parent.addView(root);
        }

        return ItemAboutBinding.bind(root);
    }

    @NonNull
    public static ItemAboutBinding bind(final @NonNull View root) {
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException before
        // any child lookup runs.
        final LinearLayout llMain = (LinearLayout) (root);

        // Holds the ID being looked up, so a failed lookup can be reported by name.
        int id = R.id.txtContent;
        final TextView txtContent = (TextView) ViewFinder.findChildView(id, root);
        if (txtContent != null) {
            id = R.id.txtTitle;
            final TextView txtTitle = (TextView) ViewFinder.findChildView(id, root);
            if (txtTitle != null) {
                // The same root view fills both the private root and the public llMain, so the two
                // are always identical.
                return new ItemAboutBinding(
                        llMain, llMain, txtContent, txtTitle);
            }
        }

        // id still holds the key of the lookup that failed. If txtContent is found but txtTitle is
        // not, the message carries the full resource name of txtTitle.
        throw new NullPointerException(
                new StringBuilder()
                        .append("Missing required view with ID: ")
                        .append(root.getResources().getResourceName(id))
                        .toString()
        );
    }
}
