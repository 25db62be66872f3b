/*
 * Binds view_count_unread_messages, whose root is a MotionLayout containing a center guideline and
 * two text views, to typed fields. inflate delegates to bind, which looks up centerGuideline,
 * tvMarkAsRead and tvUnreadCounter in that order and throws with the resource name of the first
 * missing id. The root itself also fills unreadMotionLayout, so that field and getRoot return the
 * same MotionLayout.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

public final class ViewCountUnreadMessagesBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final TextView tvMarkAsRead;

  @NonNull
  public final TextView tvUnreadCounter;

  /**
   * Not a separate child: bind assigns the root view here.
   */
  @NonNull
  public final MotionLayout unreadMotionLayout;

  private ViewCountUnreadMessagesBinding(@NonNull MotionLayout rootView,
      @NonNull Guideline centerGuideline, @NonNull TextView tvMarkAsRead,
      @NonNull TextView tvUnreadCounter, @NonNull MotionLayout unreadMotionLayout) {
    this.rootView = rootView;
    this.centerGuideline = centerGuideline;
    this.tvMarkAsRead = tvMarkAsRead;
    this.tvUnreadCounter = tvUnreadCounter;
    this.unreadMotionLayout = unreadMotionLayout;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCountUnreadMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCountUnreadMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; the addView below does the attaching, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_count_unread_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCountUnreadMessagesBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // A Guideline is looked up like any other view, so a layout without it fails binding just as a
    // missing text view would.
    missingId: {
      id = R.id.centerGuideline;
      Guideline centerGuideline = (Guideline) ViewFinder.findChildViewById(id, rootView);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.tvMarkAsRead;
      TextView tvMarkAsRead = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvMarkAsRead == null) {
        break missingId;
      }

      id = R.id.tvUnreadCounter;
      TextView tvUnreadCounter = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvUnreadCounter == null) {
        break missingId;
      }

      // unreadMotionLayout needs no lookup because the root is reused. The cast runs only after
      // the three children are found, so a missing child is reported before a root that is not a
      // MotionLayout could throw ClassCastException.
      MotionLayout unreadMotionLayout = (MotionLayout) rootView;

      // The root is passed twice, once as rootView and once as unreadMotionLayout, so both fields
      // share one instance.
      return new ViewCountUnreadMessagesBinding((MotionLayout) rootView, centerGuideline,
          tvMarkAsRead, tvUnreadCounter, unreadMotionLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
