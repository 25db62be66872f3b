/*
 * Binds the item_out_message layout, whose root is a ConstraintLayout, to typed final references
 * for its children, including a nested ItemNotificationBinding. inflate builds the tree and hands
 * it to bind, which checks seven ids in a fixed order and throws for the first one absent. The
 * fields match ItemInMessageBinding, except that senderName takes the place of relativeLayout and
 * sendingProgress.
 */
package ru.cyritec.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.support.R;

public final class ItemOutMessageBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final TextView headerDate;

    public final TextView massage;

    public final LinearLayout messageContainer;

    public final RecyclerView messageFileContainer;

    public final TextView messageTime;

    /**
     * Built from the notification child by ItemNotificationBinding.bind, so it carries that
     * layout's statusText.
     */
    public final ItemNotificationBinding notification;

    public final TextView senderName;

    private ItemOutMessageBinding(ConstraintLayout rootView, TextView headerDate, TextView massage,
            LinearLayout messageContainer, RecyclerView messageFileContainer, TextView messageTime,
            ItemNotificationBinding notification, TextView senderName) {
        this.rootView = rootView;
        this.headerDate = headerDate;
        this.massage = massage;
        this.messageContainer = messageContainer;
        this.messageFileContainer = messageFileContainer;
        this.messageTime = messageTime;
        this.notification = notification;
        this.senderName = senderName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * id is set before every lookup, so a break out of missingId leaves it naming the absent view.
     * If senderName is missing, the last check fails and the message ends with id/senderName.
     */
    public static ItemOutMessageBinding bind(View rootView) {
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
            // A notification view without statusText makes this call throw its own exception,
            // which leaves this method before senderName is looked up.
            ItemNotificationBinding binding_notification = ItemNotificationBinding.bind(notification);

            id = R.id.senderName;
            TextView senderName = (TextView) ViewFinder.findView(id, rootView);
            if (senderName == null) {
                break missingId;
            }

            // Reached only after all seven checks pass; the cast to ConstraintLayout throws
            // ClassCastException if the root is of another class.
            return new ItemOutMessageBinding((ConstraintLayout) rootView, headerDate, massage,
                    messageContainer, messageFileContainer, messageTime, binding_notification,
                    senderName);
        }
        // Only a break leads here; getResourceName turns the numeric id into the readable name
        // used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ItemOutMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false lets the inflater build the root's layout params for
     * parent without attaching it. addView attaches it afterwards only when requested, and parent
     * must then be non-null.
     */
    public static ItemOutMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_out_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
