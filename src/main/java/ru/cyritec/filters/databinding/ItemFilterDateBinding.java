/*
 * Binds the item_filter_date layout: inflate creates the tree and bind resolves the calendar icon,
 * the inner rlMain container and the two text views, failing on the first one that is absent. The
 * root itself is exposed both through getRoot and as rlRoot.
 */
package ru.cyritec.filters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.filters.R;

public final class ItemFilterDateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgCalendar;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtTitle;

  private ItemFilterDateBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgCalendar,
      @NonNull RelativeLayout rlMain, @NonNull RelativeLayout rlRoot,
      @NonNull TextView txtContent, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgCalendar = imgCalendar;
    this.rlMain = rlMain;
    this.rlRoot = rlRoot;
    this.txtContent = txtContent;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params without
    // attaching; attaching happens only through addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_filter_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterDateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before calling ViewFinder.find, and a null result breaks out of this
    // labeled block to the throw below, so lookups run in field order and stop at the first
    // missing view.
    missingId: {
      id = R.id.imgCalendar;
      ImageView imgCalendar = (ImageView) ViewFinder.find(id, rootView);
      if (imgCalendar == null) {
        break missingId;
      }

      id = R.id.rlMain;
      RelativeLayout rlMain = (RelativeLayout) ViewFinder.find(id, rootView);
      if (rlMain == null) {
        break missingId;
      }

      // rlRoot is the root cast, not a lookup, so it cannot be missing; unlike rlMain it needs no
      // id.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.txtContent;
      TextView txtContent = (TextView) ViewFinder.find(id, rootView);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.find(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemFilterDateBinding((RelativeLayout) rootView, imgCalendar, rlMain, rlRoot,
          txtContent, txtTitle);
    }
    // If both imgCalendar and txtTitle were missing, only R.id.imgCalendar would be named, since
    // the block ends at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
