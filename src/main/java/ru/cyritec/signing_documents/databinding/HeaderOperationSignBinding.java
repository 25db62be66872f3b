/*
 * Binds the header_operation_sign layout, a ConstraintLayout root with three required children: an
 * image, a header text and a separator view. Both inflate overloads end in bind, which checks the
 * three ids in order and throws a NullPointerException naming the first one not found.
 */
package ru.cyritec.signing_documents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.signing_documents.R;

public final class HeaderOperationSignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgTop;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final View vSep;

  /**
   * Private, so a header binding can only be built by bind after all three children were found.
   */
  private HeaderOperationSignBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgTop,
      @NonNull TextView txtHeader, @NonNull View vSep) {
    this.rootView = rootView;
    this.imgTop = imgTop;
    this.txtHeader = txtHeader;
    this.vSep = vSep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderOperationSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderOperationSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the addView below attaches the root, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.header_operation_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderOperationSignBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block, skipping the return; id then still holds the failed
    // id for the message below.
    missingId: {
      id = R.id.imgTop;
      ImageView imgTop = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgTop == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.vSep;
      // vSep is bound as a plain View, so any view class under this id passes.
      View vSep = ViewFinder.findChildViewById(id, rootView);
      if (vSep == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the header layout root is not a
      // ConstraintLayout.
      return new HeaderOperationSignBinding((ConstraintLayout) rootView, imgTop, txtHeader, vSep);
    }
    // The resource name, not the numeric id, goes into the message so the missing view can be
    // identified in a crash report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
