/*
 * Gives typed access to the views of the fragment_point_filter layout. inflate builds the view
 * tree from that layout, adds it to the given parent only when asked, and then passes the new root
 * to bind. bind looks up every required child by id through ViewFinder, stops at the first one it
 * cannot find, and otherwise hands them all to the private constructor, which only stores them.
 * The root must be a CoordinatorLayout. It is held twice: as the private rootView returned by
 * getRoot and as the public crMain field. No reference changes after construction, so one instance
 * stays tied to one inflated tree.
 */
package ru.cyritec.authority.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;

/**
 * Instances are created only through bind, directly or via inflate. So every public field has
 * passed the null check there before the object is built.
 */
public final class FragmentPointFilterBinding implements ViewBinding {
  /**
   * Same object as crMain, exposed only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final AppCompatCheckBox chbWorkAmPm;

  @NonNull
  public final AppCompatCheckBox chbWorkNow;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * Not looked up by id: bind fills it by casting the root view itself, so it never refers to a
   * child of the layout.
   */
  @NonNull
  public final CoordinatorLayout crMain;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final LinearLayout llCashIn;

  @NonNull
  public final LinearLayout llCashOut;

  /**
   * Typed as RelativeLayout here, while the other filter binding maps the same id to a
   * ConstraintLayout. Code that handles rlToolbar on both screens cannot assume one type.
   */
  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final View sepWorkAmPm;

  @NonNull
  public final View sepWorkNow;

  @NonNull
  public final SwitchCompat swAtms;

  @NonNull
  public final SwitchCompat swBusinessCenters;

  @NonNull
  public final SwitchCompat swCashOffices;

  @NonNull
  public final SwitchCompat swDepartment;

  @NonNull
  public final SwitchCompat swTerminals;

  @NonNull
  public final SwitchCompat swTimeWork;

  @NonNull
  public final ConstraintLayout tlButton;

  @NonNull
  public final TextView tvMoneyInList;

  @NonNull
  public final TextView tvMoneyOutList;

  @NonNull
  public final TextView tvSetAtmsFilter;

  @NonNull
  public final TextView tvShownAtms;

  @NonNull
  public final TextView tvShownAtmsStatus;

  @NonNull
  public final TextView tvShownBusinessCenters;

  @NonNull
  public final TextView tvShownBusinessCentersStatus;

  @NonNull
  public final TextView tvShownCashOffices;

  @NonNull
  public final TextView tvShownCashOfficesStatus;

  @NonNull
  public final TextView tvShownDepartment;

  @NonNull
  public final TextView tvShownDepartmentStatus;

  @NonNull
  public final TextView tvShownTerminals;

  @NonNull
  public final TextView tvShownTerminalsStatus;

  @NonNull
  public final TextView txtToolbar;

  /**
   * Assigns the arguments in order without any checks. Its parameter list must stay in the same
   * order as the argument list at the end of bind. Many neighbouring parameters share a type, such
   * as the fourteen TextViews, so a swap would still compile and silently bind the wrong view.
   */
  private FragmentPointFilterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull AppCompatCheckBox chbWorkAmPm,
      @NonNull AppCompatCheckBox chbWorkNow, @NonNull ConstraintLayout clMain,
      @NonNull CoordinatorLayout crMain, @NonNull AppCompatImageView imgClose,
      @NonNull LinearLayout llCashIn, @NonNull LinearLayout llCashOut,
      @NonNull RelativeLayout rlToolbar, @NonNull View sepWorkAmPm, @NonNull View sepWorkNow,
      @NonNull SwitchCompat swAtms, @NonNull SwitchCompat swBusinessCenters,
      @NonNull SwitchCompat swCashOffices, @NonNull SwitchCompat swDepartment,
      @NonNull SwitchCompat swTerminals, @NonNull SwitchCompat swTimeWork,
      @NonNull ConstraintLayout tlButton, @NonNull TextView tvMoneyInList,
      @NonNull TextView tvMoneyOutList, @NonNull TextView tvSetAtmsFilter,
      @NonNull TextView tvShownAtms, @NonNull TextView tvShownAtmsStatus,
      @NonNull TextView tvShownBusinessCenters, @NonNull TextView tvShownBusinessCentersStatus,
      @NonNull TextView tvShownCashOffices, @NonNull TextView tvShownCashOfficesStatus,
      @NonNull TextView tvShownDepartment, @NonNull TextView tvShownDepartmentStatus,
      @NonNull TextView tvShownTerminals, @NonNull TextView tvShownTerminalsStatus,
      @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.chbWorkAmPm = chbWorkAmPm;
    this.chbWorkNow = chbWorkNow;
    this.clMain = clMain;
    this.crMain = crMain;
    this.imgClose = imgClose;
    this.llCashIn = llCashIn;
    this.llCashOut = llCashOut;
    this.rlToolbar = rlToolbar;
    this.sepWorkAmPm = sepWorkAmPm;
    this.sepWorkNow = sepWorkNow;
    this.swAtms = swAtms;
    this.swBusinessCenters = swBusinessCenters;
    this.swCashOffices = swCashOffices;
    this.swDepartment = swDepartment;
    this.swTerminals = swTerminals;
    this.swTimeWork = swTimeWork;
    this.tlButton = tlButton;
    this.tvMoneyInList = tvMoneyInList;
    this.tvMoneyOutList = tvMoneyOutList;
    this.tvSetAtmsFilter = tvSetAtmsFilter;
    this.tvShownAtms = tvShownAtms;
    this.tvShownAtmsStatus = tvShownAtmsStatus;
    this.tvShownBusinessCenters = tvShownBusinessCenters;
    this.tvShownBusinessCentersStatus = tvShownBusinessCentersStatus;
    this.tvShownCashOffices = tvShownCashOffices;
    this.tvShownCashOfficesStatus = tvShownCashOfficesStatus;
    this.tvShownDepartment = tvShownDepartment;
    this.tvShownDepartmentStatus = tvShownDepartmentStatus;
    this.tvShownTerminals = tvShownTerminals;
    this.tvShownTerminalsStatus = tvShownTerminalsStatus;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root that was passed to bind, the same view as crMain.
    return rootView;
  }

  @NonNull
  public static FragmentPointFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach. The inflater then has no container to build layout
    // params from, so the root's layout_ attributes from the XML are not applied until it is added
    // to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPointFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given. The parent still supplies
    // layout params, and the call returns the inflated root rather than the parent, which is the
    // view bind needs to cast to CoordinatorLayout.
    View root = inflater.inflate(R.layout.fragment_point_filter, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing and bind throws, the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Checks the children in a fixed order and throws on the first one that is absent; later ones
   * are never looked up. A child of the wrong class fails its cast with ClassCastException
   * instead. A root that is not a CoordinatorLayout fails at the crMain cast, after the first four
   * lookups. For example, if btnSave is found but chbWorkAmPm is not, id still holds
   * R.id.chbWorkAmPm when the block is left, so that name appears in the message.
   */
  @NonNull
  public static FragmentPointFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The only normal exit from this block is the return at its end, so reaching the lines after
    // it always means some view was not found.
    missingId: {
      id = R.id.btnSave;
      AppCompatButton btnSave = (AppCompatButton) ViewFinder.findView(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.chbWorkAmPm;
      AppCompatCheckBox chbWorkAmPm = (AppCompatCheckBox) ViewFinder.findView(id, rootView);
      if (chbWorkAmPm == null) {
        break missingId;
      }

      id = R.id.chbWorkNow;
      AppCompatCheckBox chbWorkNow = (AppCompatCheckBox) ViewFinder.findView(id, rootView);
      if (chbWorkNow == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (clMain == null) {
        break missingId;
      }

      // No lookup and no id update here: a wrong root type surfaces as ClassCastException, never
      // as the missing-view error.
      CoordinatorLayout crMain = (CoordinatorLayout) rootView;

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.llCashIn;
      LinearLayout llCashIn = (LinearLayout) ViewFinder.findView(id, rootView);
      if (llCashIn == null) {
        break missingId;
      }

      id = R.id.llCashOut;
      LinearLayout llCashOut = (LinearLayout) ViewFinder.findView(id, rootView);
      if (llCashOut == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = (RelativeLayout) ViewFinder.findView(id, rootView);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.sepWorkAmPm;
      // Declared as a plain View, so no cast is done and any view class under this id is accepted.
      View sepWorkAmPm = ViewFinder.findView(id, rootView);
      if (sepWorkAmPm == null) {
        break missingId;
      }

      id = R.id.sepWorkNow;
      View sepWorkNow = ViewFinder.findView(id, rootView);
      if (sepWorkNow == null) {
        break missingId;
      }

      id = R.id.swAtms;
      SwitchCompat swAtms = (SwitchCompat) ViewFinder.findView(id, rootView);
      if (swAtms == null) {
        break missingId;
      }

      id = R.id.swBusinessCenters;
      SwitchCompat swBusinessCenters = (SwitchCompat) ViewFinder.findView(id, rootView);
      if (swBusinessCenters == null) {
        break missingId;
      }

      id = R.id.swCashOffices;
      SwitchCompat swCashOffices = (SwitchCompat) ViewFinder.findView(id, rootView);
      if (swCashOffices == null) {
        break missingId;
      }

      id = R.id.swDepartment;
      SwitchCompat swDepartment = (SwitchCompat) ViewFinder.findView(id, rootView);
      if (swDepartment == null) {
        break missingId;
      }

      id = R.id.swTerminals;
      SwitchCompat swTerminals = (SwitchCompat) ViewFinder.findView(id, rootView);
      if (swTerminals == null) {
        break missingId;
      }

      id = R.id.swTimeWork;
      SwitchCompat swTimeWork = (SwitchCompat) ViewFinder.findView(id, rootView);
      if (swTimeWork == null) {
        break missingId;
      }

      id = R.id.tlButton;
      ConstraintLayout tlButton = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (tlButton == null) {
        break missingId;
      }

      id = R.id.tvMoneyInList;
      TextView tvMoneyInList = (TextView) ViewFinder.findView(id, rootView);
      if (tvMoneyInList == null) {
        break missingId;
      }

      id = R.id.tvMoneyOutList;
      TextView tvMoneyOutList = (TextView) ViewFinder.findView(id, rootView);
      if (tvMoneyOutList == null) {
        break missingId;
      }

      id = R.id.tvSetAtmsFilter;
      TextView tvSetAtmsFilter = (TextView) ViewFinder.findView(id, rootView);
      if (tvSetAtmsFilter == null) {
        break missingId;
      }

      id = R.id.tvShownAtms;
      TextView tvShownAtms = (TextView) ViewFinder.findView(id, rootView);
      if (tvShownAtms == null) {
        break missingId;
      }

      id = R.id.tvShownAtmsStatus;
      TextView tvShownAtmsStatus = (TextView) ViewFinder.findView(id, rootView);
      if (tvShownAtmsStatus == null) {
        break missingId;
      }

      id = R.id.tvShownBusinessCenters;
      TextView tvShownBusinessCenters = (TextView) ViewFinder.findView(id, rootView);
      if (tvShownBusinessCenters == null) {
        break missingId;
      }

      id = R.id.tvShownBusinessCentersStatus;
      TextView tvShownBusinessCentersStatus = (TextView) ViewFinder.findView(id, rootView);
      if (tvShownBusinessCentersStatus == null) {
        break missingId;
      }

      id = R.id.tvShownCashOffices;
      TextView tvShownCashOffices = (TextView) ViewFinder.findView(id, rootView);
      if (tvShownCashOffices == null) {
        break missingId;
      }

      id = R.id.tvShownCashOfficesStatus;
      TextView tvShownCashOfficesStatus = (TextView) ViewFinder.findView(id, rootView);
      if (tvShownCashOfficesStatus == null) {
        break missingId;
      }

      id = R.id.tvShownDepartment;
      TextView tvShownDepartment = (TextView) ViewFinder.findView(id, rootView);
      if (tvShownDepartment == null) {
        break missingId;
      }

      id = R.id.tvShownDepartmentStatus;
      TextView tvShownDepartmentStatus = (TextView) ViewFinder.findView(id, rootView);
      if (tvShownDepartmentStatus == null) {
        break missingId;
      }

      id = R.id.tvShownTerminals;
      TextView tvShownTerminals = (TextView) ViewFinder.findView(id, rootView);
      if (tvShownTerminals == null) {
        break missingId;
      }

      id = R.id.tvShownTerminalsStatus;
      TextView tvShownTerminalsStatus = (TextView) ViewFinder.findView(id, rootView);
      if (tvShownTerminalsStatus == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewFinder.findView(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root field. It already passed the same cast
      // at crMain, so both refer to one object.
      return new FragmentPointFilterBinding((CoordinatorLayout) rootView, btnSave, chbWorkAmPm,
          chbWorkNow, clMain, crMain, imgClose, llCashIn, llCashOut, rlToolbar, sepWorkAmPm,
          sepWorkNow, swAtms, swBusinessCenters, swCashOffices, swDepartment, swTerminals,
          swTimeWork, tlButton, tvMoneyInList, tvMoneyOutList, tvSetAtmsFilter, tvShownAtms,
          tvShownAtmsStatus, tvShownBusinessCenters, tvShownBusinessCentersStatus, tvShownCashOffices,
          tvShownCashOfficesStatus, tvShownDepartment, tvShownDepartmentStatus, tvShownTerminals,
          tvShownTerminalsStatus, txtToolbar);
    }
    // id is always one of the R.id values assigned above, because the first assignment comes
    // before any break. getResourceName turns it into its package:type/entry name so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers get either a fully bound instance or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
