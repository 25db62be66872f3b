/*
 * Wraps the view_detail_linked_documents layout, whose root is a LinearLayout holding a title text
 * and a content container. inflate creates the tree and hands its root to bind, which checks
 * attachTitle first and then llcontent. bind returns a binding only if both are present, and
 * otherwise throws with the name of the first missing ID.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

public final class ViewDetailLinkedDocumentsBinding implements ViewBinding {
  /**
   * getRoot returns this field. It is the same object as clAddRoot, since bind casts the one root
   * view for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attachTitle;

  @NonNull
  public final LinearLayout clAddRoot;

  @NonNull
  public final LinearLayout llcontent;

  private ViewDetailLinkedDocumentsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView attachTitle, @NonNull LinearLayout clAddRoot,
      @NonNull LinearLayout llcontent) {
    this.rootView = rootView;
    this.attachTitle = attachTitle;
    this.clAddRoot = clAddRoot;
    this.llcontent = llcontent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailLinkedDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it after
   * inflation.
   */
  @NonNull
  public static ViewDetailLinkedDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides layout parameters. The explicit addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.view_detail_linked_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDetailLinkedDocumentsBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the exception names the first child that was not found.
    // For example, if attachTitle exists but llcontent does not, the message carries the name of
    // R.id.llcontent.
    int id;
    missingId: {
      id = R.id.attachTitle;
      TextView attachTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (attachTitle == null) {
        break missingId;
      }

      // clAddRoot is not searched for; it is the root itself. If the root is not a LinearLayout,
      // this cast throws ClassCastException after attachTitle has already been found.
      LinearLayout clAddRoot = (LinearLayout) rootView;

      id = R.id.llcontent;
      LinearLayout llcontent = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llcontent == null) {
        break missingId;
      }

      return new ViewDetailLinkedDocumentsBinding((LinearLayout) rootView, attachTitle, clAddRoot,
          llcontent);
    }
    // This point is reached only by a break after a null lookup, and the numeric ID is turned into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
