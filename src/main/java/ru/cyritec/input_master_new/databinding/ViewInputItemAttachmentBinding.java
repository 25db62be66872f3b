/*
 * Inflates or wraps the attachment item layout and keeps typed references to its views, so callers
 * avoid repeated lookups. Both inflate overloads create the view tree and pass it to bind. bind
 * finds each required child, throws when one is absent, and otherwise builds the holder. The root
 * is a LinearLayout that also serves as clAddRoot, so both fields point at the same object, and no
 * field changes after construction.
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

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.input_master_new.R;

public final class ViewInputItemAttachmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind stores this same object here and in clAddRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attachTitle;

  @NonNull
  public final LinearLayout clAddRoot;

  @NonNull
  public final TextView incorrectAttachmentExtensionHint;

  @NonNull
  public final TextView largeAttachmentsSizeHint;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final LinearLayout llcontent;

  @NonNull
  public final TextView txtAddTitle;

  /**
   * Private, so every instance comes from bind, which has already checked that none of the
   * arguments is null.
   */
  private ViewInputItemAttachmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView attachTitle, @NonNull LinearLayout clAddRoot,
      @NonNull TextView incorrectAttachmentExtensionHint,
      @NonNull TextView largeAttachmentsSizeHint, @NonNull LinearLayout llAdd,
      @NonNull LinearLayout llcontent, @NonNull TextView txtAddTitle) {
    this.rootView = rootView;
    this.attachTitle = attachTitle;
    this.clAddRoot = clAddRoot;
    this.incorrectAttachmentExtensionHint = incorrectAttachmentExtensionHint;
    this.largeAttachmentsSizeHint = largeAttachmentsSizeHint;
    this.llAdd = llAdd;
    this.llcontent = llcontent;
    this.txtAddTitle = txtAddTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputItemAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives the parent but is told not to attach, so the root's layout parameters
   * are resolved against the parent without adding it. The explicit addView then attaches only
   * when asked. Passing true with a null parent fails at addView with a NullPointerException.
   */
  @NonNull
  public static ViewInputItemAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_input_item_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInputItemAttachmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before its null test, so a break leaves id holding the first missing
    // view. For example, if attachTitle is found but incorrectAttachmentExtensionHint is not, the
    // message names incorrectAttachmentExtensionHint.
    missingId: {
      id = R.id.attachTitle;
      TextView attachTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (attachTitle == null) {
        break missingId;
      }

      // This is not a child lookup: the root itself is cast. A root of another type fails here
      // with a ClassCastException rather than the missing-view error.
      LinearLayout clAddRoot = (LinearLayout) rootView;

      id = R.id.incorrectAttachmentExtensionHint;
      TextView incorrectAttachmentExtensionHint = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (incorrectAttachmentExtensionHint == null) {
        break missingId;
      }

      id = R.id.largeAttachmentsSizeHint;
      TextView largeAttachmentsSizeHint = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (largeAttachmentsSizeHint == null) {
        break missingId;
      }

      id = R.id.llAdd;
      LinearLayout llAdd = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.llcontent;
      LinearLayout llcontent = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llcontent == null) {
        break missingId;
      }

      id = R.id.txtAddTitle;
      TextView txtAddTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtAddTitle == null) {
        break missingId;
      }

      return new ViewInputItemAttachmentBinding((LinearLayout) rootView, attachTitle, clAddRoot,
          incorrectAttachmentExtensionHint, largeAttachmentsSizeHint, llAdd, llcontent,
          txtAddTitle);
    }
    // Reached only through a break. It turns the numeric id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
