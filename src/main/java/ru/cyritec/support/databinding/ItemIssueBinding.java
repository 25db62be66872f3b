/*
 * Binds the item_issue layout, whose root is a ConstraintLayout, to an object of typed final
 * references to its nine named children. inflate creates the tree and passes it to bind, which
 * looks up each child by id in a fixed order and throws on the first one absent. The object is
 * built only when all nine are found, and callers then use the public fields with no further
 * lookups.
 */
package ru.cyritec.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.mobile.kit.ui.swipe.SwipeMenuLayout;
import ru.cyritec.support.R;

public final class ItemIssueBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final TextView btnWithdraw;

    public final TextView description;

    /**
     * Typed as a plain View, so bind casts nothing and accepts any view class that has this id.
     */
    public final View divider;

    public final ConstraintLayout infoIssues;

    public final LinearLayout llRight;

    public final TextView status;

    /**
     * bind casts to this swipe container type, so the layout must declare this class or a subclass
     * of it.
     */
    public final SwipeMenuLayout swlMain;

    public final TextView time;

    public final TextView title;

    private ItemIssueBinding(ConstraintLayout rootView, TextView btnWithdraw, TextView description,
            View divider, ConstraintLayout infoIssues, LinearLayout llRight, TextView status,
            SwipeMenuLayout swlMain, TextView time, TextView title) {
        this.rootView = rootView;
        this.btnWithdraw = btnWithdraw;
        this.description = description;
        this.divider = divider;
        this.infoIssues = infoIssues;
        this.llRight = llRight;
        this.status = status;
        this.swlMain = swlMain;
        this.time = time;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * id tracks the lookup in progress, and a null result breaks out of missingId with id still
     * set to that view. For instance, a missing status view produces a message ending with
     * id/status.
     */
    public static ItemIssueBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btnWithdraw;
            TextView btnWithdraw = (TextView) ViewFinder.findView(id, rootView);
            if (btnWithdraw == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = (TextView) ViewFinder.findView(id, rootView);
            if (description == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewFinder.findView(id, rootView);
            if (divider == null) {
                break missingId;
            }

            id = R.id.infoIssues;
            ConstraintLayout infoIssues = (ConstraintLayout) ViewFinder.findView(id, rootView);
            if (infoIssues == null) {
                break missingId;
            }

            id = R.id.llRight;
            LinearLayout llRight = (LinearLayout) ViewFinder.findView(id, rootView);
            if (llRight == null) {
                break missingId;
            }

            id = R.id.status;
            TextView status = (TextView) ViewFinder.findView(id, rootView);
            if (status == null) {
                break missingId;
            }

            id = R.id.swlMain;
            SwipeMenuLayout swlMain = (SwipeMenuLayout) ViewFinder.findView(id, rootView);
            if (swlMain == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = (TextView) ViewFinder.findView(id, rootView);
            if (time == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewFinder.findView(id, rootView);
            if (title == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed; the root cast throws ClassCastException
            // if the layout's root is not a ConstraintLayout.
            return new ItemIssueBinding((ConstraintLayout) rootView, btnWithdraw, description,
                    divider, infoIssues, llRight, status, swlMain, time, title);
        }
        // getResourceName converts the failing numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ItemIssueBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null. Inflating with attachToRoot false and
     * calling addView afterwards lets the root take layout params based on the parent while it is
     * attached only on request.
     */
    public static ItemIssueBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_issue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
