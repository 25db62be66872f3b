/*
 * Binds the item_notification layout, a LinearLayout holding one required statusText child, to
 * typed references. ItemInMessageBinding and ItemOutMessageBinding call bind on their nested
 * notification view.
 */
package ru.cyritec.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.support.R;

public final class ItemNotificationBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * The root itself under a second name; bind fills it by casting rootView, with no id lookup.
     */
    public final LinearLayout messageBody;

    public final TextView statusText;

    private ItemNotificationBinding(LinearLayout rootView, LinearLayout messageBody,
            TextView statusText) {
        this.rootView = rootView;
        this.messageBody = messageBody;
        this.statusText = statusText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemNotificationBinding bind(View rootView) {
        int id;
        LinearLayout messageBody = (LinearLayout) rootView;

        // This is the only lookup, so no labelled block is needed. A missing statusText throws at
        // once with its resource name, and callers binding a parent layout see that error
        // unchanged.
        id = R.id.statusText;
        TextView statusText = (TextView) ViewFinder.findView(id, rootView);
        if (statusText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ItemNotificationBinding((LinearLayout) rootView, messageBody, statusText);
    }

    public static ItemNotificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaches through addView only when attachToParent is true, and then it needs a non-null
     * parent.
     */
    public static ItemNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
