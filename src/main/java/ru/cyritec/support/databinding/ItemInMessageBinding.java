/*
 * Binds the item_in_message layout, whose root is a ConstraintLayout, to one object of typed final
 * references to its children. inflate builds the view tree and passes it to bind. bind fetches
 * each required child by id in a fixed order and throws on the first one that is absent. The
 * notification child is wrapped in its own ItemNotificationBinding, so that layout's need for a
 * statusText child also applies here.
 */
package ru.cyritec.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.support.R;

public final class ItemInMessageBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final TextView headerDate;

    public final TextView massage;

    public final LinearLayout messageContainer;

    public final RecyclerView messageFileContainer;

    public final TextView messageTime;

    public final ItemNotificationBinding notification;

    /**
     * Holds the same object as the root; bind fills it by casting rootView rather than by an id
     * lookup, so it cannot be reported missing.
     */
    public final ConstraintLayout relativeLayout;

    public final ProgressBar sendingProgress;

    private ItemInMessageBinding(ConstraintLayout rootView, TextView headerDate, TextView massage,
            LinearLayout messageContainer, RecyclerView messageFileContainer, TextView messageTime,
            ItemNotificationBinding notification, ConstraintLayout relativeLayout,
            ProgressBar sendingProgress) {
        this.rootView = rootView;
        this.headerDate = headerDate;
        this.massage = massage;
        this.messageContainer = messageContainer;
        this.messageFileContainer = messageFileContainer;
        this.messageTime = messageTime;
        this.notification = notification;
        this.relativeLayout = relativeLayout;
        this.sendingProgress = sendingProgress;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The id is stored before each lookup, so a null check that breaks out of the missingId block
     * leaves id naming the absent view. If messageTime is missing, id still holds R.id.messageTime
     * and the message ends with id/messageTime. A child of the wrong class fails earlier, with
     * ClassCastException from its cast.
     */
    public static ItemInMessageBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.headerDate;
            TextView headerDate = (TextView) ViewFinder.findView(id, rootView);
            if (headerDate == null) {
                break missingId;
            }

            id = R.id.massage;
            TextView massage = (TextView) ViewFinder.findView(id, rootView);
            if (massage == null) {
                break missingId;
            }

            id = R.id.messageContainer;
            LinearLayout messageContainer = (LinearLayout) ViewFinder.findView(id, rootView);
            if (messageContainer == null) {
                break missingId;
            }

            id = R.id.messageFileContainer;
            RecyclerView messageFileContainer = (RecyclerView) ViewFinder.findView(id, rootView);
            if (messageFileContainer == null) {
                break missingId;
            }

            id = R.id.messageTime;
            TextView messageTime = (TextView) ViewFinder.findView(id, rootView);
            if (messageTime == null) {
                break missingId;
            }

            id = R.id.notification;
            View notification = ViewFinder.findView(id, rootView);
            if (notification == null) {
                break missingId;
            }
            // If the notification view lacks statusText, ItemNotificationBinding.bind throws its
            // own exception naming statusText, and the handler below is not reached.
            ItemNotificationBinding binding_notification = ItemNotificationBinding.bind(notification);

            // No lookup happens here, so id is left unchanged and a later missing sendingProgress
            // still reports its own id.
            ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

            id = R.id.sendingProgress;
            ProgressBar sendingProgress = (ProgressBar) ViewFinder.findView(id, rootView);
            if (sendingProgress == null) {
                break missingId;
            }

            return new ItemInMessageBinding((ConstraintLayout) rootView, headerDate, massage,
                    messageContainer, messageFileContainer, messageTime, binding_notification,
                    relativeLayout, sendingProgress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ItemInMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent goes to the inflater with attachToRoot false, so the root gets layout params suited
     * to that parent without being attached; addView then attaches it only when asked. When
     * attachToParent is true, parent must be non-null or addView throws NullPointerException.
     */
    public static ItemInMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_in_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
