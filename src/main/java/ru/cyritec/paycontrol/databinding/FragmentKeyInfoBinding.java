/*
 * Binds the fragment_key_info layout to fifteen views: the root, reused as clMain, and fourteen
 * children found by id. Both inflate overloads build the tree and pass it to bind. bind checks
 * each child in a fixed order inside a labelled block and, at the first missing one, leaves the
 * block with id naming it. The trailing code then throws a NullPointerException with that resource
 * name. A successful bind returns through the private constructor with every field set and
 * non-null.
 */
package ru.cyritec.paycontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.paycontrol.R;

/**
 * A view binding for a view consumed from the fragment_key_info.xml file.
 *
 */
public final class FragmentKeyInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same view in clMain.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnMenu;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final TextView txtChangePsw;

  @NonNull
  public final TextView txtRemove;

  @NonNull
  public final TextView txtRename;

  @NonNull
  public final TextView txtToolbar;

  @NonNull
  public final View vMenu;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument can be null.
   */
  private FragmentKeyInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnMenu, @NonNull ConstraintLayout clMain,
      @NonNull ConstraintLayout clMenu, @NonNull View divider, @NonNull AppCompatImageView imgBack,
      @NonNull AppCompatImageView imgClose, @NonNull LinearLayout llMenu,
      @NonNull RelativeLayout rlProgress, @NonNull RelativeLayout rlToolbar,
      @NonNull RecyclerView rvMain, @NonNull TextView txtChangePsw, @NonNull TextView txtRemove,
      @NonNull TextView txtRename, @NonNull TextView txtToolbar, @NonNull View vMenu) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.clMain = clMain;
    this.clMenu = clMenu;
    this.divider = divider;
    this.imgBack = imgBack;
    this.imgClose = imgClose;
    this.llMenu = llMenu;
    this.rlProgress = rlProgress;
    this.rlToolbar = rlToolbar;
    this.rvMain = rvMain;
    this.txtChangePsw = txtChangePsw;
    this.txtRemove = txtRemove;
    this.txtRename = txtRename;
    this.txtToolbar = txtToolbar;
    this.vMenu = vMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so parent layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below; a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_key_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind then throws, the root stays added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentKeyInfoBinding bind(@NonNull View rootView) {
    // A missing view leaves the block; its resource name is reported below.
    int id;
    // Example: with btnMenu, clMenu and divider present but imgBack absent, the break happens with
    // id equal to R.id.imgBack, and the views after it are not looked up.
    missingId: {
      id = R.id.btnMenu;
      AppCompatImageView btnMenu = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (btnMenu == null) {
        break missingId;
      }

      // Taken from the root with no null check; a root that is not a ConstraintLayout throws
      // ClassCastException here, before any later lookup.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.clMenu;
      ConstraintLayout clMenu = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clMenu == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider and vMenu are plain Views, so only their presence is checked, not their type.
      View divider = ViewFinder.findChildViewById(id, rootView);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imgBack;
      AppCompatImageView imgBack = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.llMenu;
      // The other lookups are cast unchecked; a matching id on a view of the wrong class throws
      // ClassCastException rather than the missing-view exception.
      LinearLayout llMenu = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout rlProgress = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.rvMain;
      RecyclerView rvMain = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.txtChangePsw;
      TextView txtChangePsw = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtChangePsw == null) {
        break missingId;
      }

      id = R.id.txtRemove;
      TextView txtRemove = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtRemove == null) {
        break missingId;
      }

      id = R.id.txtRename;
      TextView txtRename = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtRename == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      id = R.id.vMenu;
      View vMenu = ViewFinder.findChildViewById(id, rootView);
      if (vMenu == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view.
      return new FragmentKeyInfoBinding((ConstraintLayout) rootView, btnMenu, clMain, clMenu,
          divider, imgBack, imgClose, llMenu, rlProgress, rlToolbar, rvMain, txtChangePsw,
          txtRemove, txtRename, txtToolbar, vMenu);
    }
    // Runs only after a break; getResourceName throws Resources.NotFoundException if the id has no
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
