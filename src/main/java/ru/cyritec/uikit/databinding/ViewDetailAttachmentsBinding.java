/*
 * Binds view_detail_attachments, a LinearLayout with a title area, subtitle and loaded-title
 * texts, an add row, a content container, a download progress bar and a download-all text, to
 * typed fields. The inflate overloads inflate that layout and always finish in bind, which looks
 * up eight children by id in field order. It returns a binding only if every one is found; at the
 * first missing child it breaks out and throws with that id's resource name. clAddRoot is the root
 * itself rather than a looked-up child.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

public final class ViewDetailAttachmentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attachSubtitle;

  @NonNull
  public final TextView attachTitle;

  @NonNull
  public final TextView attachTitleLoaded;

  /**
   * Refers to the root LinearLayout, the same instance getRoot returns, not to a separate child.
   */
  @NonNull
  public final LinearLayout clAddRoot;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final LinearLayout llTitleContainer;

  @NonNull
  public final LinearLayout llcontent;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final TextView tvDownloadAll;

  @NonNull
  public final TextView txtAddTitle;

  private ViewDetailAttachmentsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView attachSubtitle, @NonNull TextView attachTitle,
      @NonNull TextView attachTitleLoaded, @NonNull LinearLayout clAddRoot,
      @NonNull LinearLayout llAdd, @NonNull LinearLayout llTitleContainer,
      @NonNull LinearLayout llcontent, @NonNull ProgressBar pbDownload,
      @NonNull TextView tvDownloadAll, @NonNull TextView txtAddTitle) {
    this.rootView = rootView;
    this.attachSubtitle = attachSubtitle;
    this.attachTitle = attachTitle;
    this.attachTitleLoaded = attachTitleLoaded;
    this.clAddRoot = clAddRoot;
    this.llAdd = llAdd;
    this.llTitleContainer = llTitleContainer;
    this.llcontent = llcontent;
    this.pbDownload = pbDownload;
    this.tvDownloadAll = tvDownloadAll;
    this.txtAddTitle = txtAddTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDetailAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only, and the addView below does the attaching, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_detail_attachments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDetailAttachmentsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Lookup order decides the report. If attachTitle and pbDownload are both absent,
    // attachSubtitle passes, attachTitle fails, and the message names attachTitle without
    // pbDownload ever being checked.
    missingId: {
      id = R.id.attachSubtitle;
      TextView attachSubtitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (attachSubtitle == null) {
        break missingId;
      }

      id = R.id.attachTitle;
      TextView attachTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (attachTitle == null) {
        break missingId;
      }

      id = R.id.attachTitleLoaded;
      TextView attachTitleLoaded = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (attachTitleLoaded == null) {
        break missingId;
      }

      // clAddRoot takes the root instead of a lookup, so no id is assigned for it. id still holds
      // attachTitleLoaded here, but no break can happen before id is reassigned for llAdd. The
      // cast runs only after the three text views are found.
      LinearLayout clAddRoot = (LinearLayout) rootView;

      id = R.id.llAdd;
      LinearLayout llAdd = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.llTitleContainer;
      LinearLayout llTitleContainer = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = R.id.llcontent;
      LinearLayout llcontent = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llcontent == null) {
        break missingId;
      }

      // pbDownload is the only non-layout, non-text child; it is checked like the others, and its
      // absence stops binding with pbDownload named.
      id = R.id.pbDownload;
      ProgressBar pbDownload = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tvDownloadAll;
      TextView tvDownloadAll = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvDownloadAll == null) {
        break missingId;
      }

      id = R.id.txtAddTitle;
      TextView txtAddTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtAddTitle == null) {
        break missingId;
      }

      // All eight lookups succeeded. The root is passed both as rootView and, through clAddRoot,
      // as a public field.
      return new ViewDetailAttachmentsBinding((LinearLayout) rootView, attachSubtitle, attachTitle,
          attachTitleLoaded, clAddRoot, llAdd, llTitleContainer, llcontent, pbDownload,
          tvDownloadAll, txtAddTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
