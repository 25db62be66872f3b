/*
 * Binds the item_card_loading layout, which has one required child, blinkingView, inside a
 * FrameLayout root. The inflate overloads delegate to bind. bind checks the child first, throwing
 * a NullPointerException that names it if absent, and only then casts the root. The root is stored
 * twice, as the private root returned by getRoot and as the public rootView.
 */
package ru.cyritec.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.cards.R;

public final class ItemCardLoadingBinding implements ViewBinding {
    /**
     * Here the private root field is named root, because rootView is a public field for the
     * layout's root view.
     */
    private final FrameLayout root;

    @NonNull
    public final View blinkingView;

    @NonNull
    public final FrameLayout rootView;

    private ItemCardLoadingBinding(final @NonNull FrameLayout root,
            final @NonNull View blinkingView, final @NonNull FrameLayout rootView) {
        this.root = root;
        this.blinkingView = blinkingView;
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemCardLoadingBinding inflate(final @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCardLoadingBinding inflate(final @NonNull LayoutInflater inflater,
            final @Nullable ViewGroup parent, final boolean attachToParent) {
        final var root= inflater.inflate(R.layout.item_card_loading, parent, false);
        
        if (attachToParent) {
            parent.addView(root);
        }

        return ItemCardLoadingBinding.bind(root);
    }

    @NonNull
    public static ItemCardLoadingBinding bind(final @NonNull View root) {
        final View blinkingView;
        final FrameLayout rootView;

        // With a single required child there is no chain, so the lookup result is checked and the
        // error is thrown on the spot, naming blinkingView directly.
        if ((blinkingView = ViewFinder.findChildView(R.id.blinkingView, root)) == null) {
            throw new NullPointerException(
                    new StringBuilder()
                            .append("Missing required view with ID: ")
                            .append(root.getResources().getResourceName(R.id.blinkingView))
                            .toString()
            );
        }

        // The cast comes after the child check. A root that is not a FrameLayout fails with
        // ClassCastException only once blinkingView has been found.
        rootView = (FrameLayout) (root);
        
        // The same root is passed as both the private root and the public rootView, so getRoot and
        // rootView return one object.
        return new ItemCardLoadingBinding(
                (FrameLayout) (root), blinkingView, rootView);
    }
}
