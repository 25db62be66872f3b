/*
 * View binding for the view_block_container layout: a LinearLayout root with a block title, header
 * title and value texts, a divider, and an inner LinearLayout that holds items. inflate creates
 * the tree and calls bind, which requires five children in a fixed order and produces an immutable
 * holder only if all are found.
 */
package ru.cyritec.input_master_new.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.input_master_new.R;

import ru.cyritec.base.util.ViewFinder;

public final class ViewBlockContainerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final TextView headerValue;

    /**
     * Child container, distinct from the root and looked up by its own id.
     */
    @NonNull
    public final LinearLayout itemsContainer;

    @NonNull
    public final TextView tvBlockTitle;

    private ViewBlockContainerBinding(@NonNull LinearLayout rootView, @NonNull View divider, @NonNull TextView headerTitle, @NonNull TextView headerValue, @NonNull LinearLayout itemsContainer, @NonNull TextView tvBlockTitle) {
        this.rootView = rootView;
        this.divider = divider;
        this.headerTitle = headerTitle;
        this.headerValue = headerValue;
        this.itemsContainer = itemsContainer;
        this.tvBlockTitle = tvBlockTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewBlockContainerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ViewBlockContainerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params at inflation. Adding happens below and requires a
        // non-null parent when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.view_block_container, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ViewBlockContainerBinding bind(@NonNull View view) {
        // The lookup order is divider, headerTitle, headerValue, itemsContainer, tvBlockTitle, and
        // id always holds the id being checked. If divider and headerTitle exist but headerValue
        // does not, the exception names headerValue and the later two are never looked up.
        int id = R.id.divider;
        View divider = ViewFinder.findChildViewById(id, view);
        if (divider != null) {
            id = R.id.headerTitle;
            TextView headerTitle = (TextView) ViewFinder.findChildViewById(id, view);
            if (headerTitle != null) {
                id = R.id.headerValue;
                TextView headerValue = (TextView) ViewFinder.findChildViewById(id, view);
                if (headerValue != null) {
                    id = R.id.itemsContainer;
                    LinearLayout itemsContainer = (LinearLayout) ViewFinder.findChildViewById(id, view);
                    if (itemsContainer != null) {
                        id = R.id.tvBlockTitle;
                        TextView tvBlockTitle = (TextView) ViewFinder.findChildViewById(id, view);
                        if (tvBlockTitle != null) {
                            // The root is cast only here, after all five children are found; a
                            // root that is not a LinearLayout throws ClassCastException.
                            return new ViewBlockContainerBinding((LinearLayout) view, divider, headerTitle, headerValue, itemsContainer, tvBlockTitle);
                        }
                    }
                }
            }
        }
        // getResourceName converts the id of the first missing view into its full resource name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
