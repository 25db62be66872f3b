/*
 * Binds the fragment_point_map layout to typed view references. Either inflate overload inflates
 * the layout and hands its root to bind. bind finds each required child by its R.id, casts it to
 * its widget type, and passes all of them with the root to the private constructor. The resulting
 * object exposes the children as final public fields and returns the CoordinatorLayout root from
 * getRoot. Instances share no state, since each call to bind does its own lookups on the tree it
 * is given. If any lookup yields null, bind throws instead of returning a binding.
 */
package ru.cyritec.authority.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yandex.mapkit.mapview.MapView;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;

/**
 * The class only holds references and never changes the views. Every field is final, so each one
 * points at the view found during bind for the binding's whole life.
 */
public final class FragmentPointMapBinding implements ViewBinding {
  /**
   * Holds the inflated layout root, kept private and exposed through getRoot, which narrows the
   * return type to CoordinatorLayout.
   */
  private final CoordinatorLayout rootView;

  public final AppCompatButton btnChoosePoint;

  public final ConstraintLayout clHeader;

  public final ConstraintLayout clInfo;

  public final ConstraintLayout clSingle;

  public final AppCompatEditText edtSearch;

  public final FloatingActionButton fbLocation;

  public final LinearLayout llGivesIn;

  public final LinearLayout llGivesOut;

  public final LinearLayout llPhone;

  public final LinearLayout llService;

  public final LinearLayout llTimeWorkFl;

  public final LinearLayout llTimeWorkUl;

  /**
   * Holds the map view from the MapKit library. This class makes no lifecycle calls on it and only
   * stores the reference.
   */
  public final MapView mapMain;

  public final NestedScrollView nsInfo;

  public final RelativeLayout rlMain;

  public final RelativeLayout rlProgress;

  public final RecyclerView rvGivesIn;

  public final RecyclerView rvGivesOut;

  public final RecyclerView rvMain;

  public final RecyclerView rvMainPoints;

  /**
   * Typed as plain View, like sepRoute and vSep, so bind stores the lookup result without a cast
   * and accepts any view type under these IDs.
   */
  public final View sepMain;

  public final View sepRoute;

  public final ScrollView svPointInfo;

  public final ConstraintLayout tlButton;

  public final TextView txtAddress;

  public final TextView txtContentPhone;

  public final TextView txtContentService;

  public final TextView txtContentTimeWorkFl;

  public final TextView txtContentTimeWorkUl;

  public final TextView txtEmpty;

  public final TextView txtName;

  public final TextView txtRoute;

  public final TextView txtTitleGivesIn;

  public final TextView txtTitleGivesOut;

  public final TextView txtTitlePhone;

  public final TextView txtTitleService;

  public final TextView txtTitleTimeWorkFl;

  public final TextView txtTitleTimeWorkUl;

  public final TextView txtType;

  public final View vSep;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null. Its parameter order must match the argument order of the call in
   * bind, because many parameters share a type and a swap would still compile.
   */
  private FragmentPointMapBinding(CoordinatorLayout rootView,
      AppCompatButton btnChoosePoint, ConstraintLayout clHeader,
      ConstraintLayout clInfo, ConstraintLayout clSingle,
      AppCompatEditText edtSearch, FloatingActionButton fbLocation,
      LinearLayout llGivesIn, LinearLayout llGivesOut,
      LinearLayout llPhone, LinearLayout llService,
      LinearLayout llTimeWorkFl, LinearLayout llTimeWorkUl,
      MapView mapMain, NestedScrollView nsInfo, RelativeLayout rlMain,
      RelativeLayout rlProgress, RecyclerView rvGivesIn,
      RecyclerView rvGivesOut, RecyclerView rvMain,
      RecyclerView rvMainPoints, View sepMain, View sepRoute,
      ScrollView svPointInfo, ConstraintLayout tlButton,
      TextView txtAddress, TextView txtContentPhone,
      TextView txtContentService, TextView txtContentTimeWorkFl,
      TextView txtContentTimeWorkUl, TextView txtEmpty, TextView txtName,
      TextView txtRoute, TextView txtTitleGivesIn,
      TextView txtTitleGivesOut, TextView txtTitlePhone,
      TextView txtTitleService, TextView txtTitleTimeWorkFl,
      TextView txtTitleTimeWorkUl, TextView txtType, View vSep) {
    this.rootView = rootView;
    this.btnChoosePoint = btnChoosePoint;
    this.clHeader = clHeader;
    this.clInfo = clInfo;
    this.clSingle = clSingle;
    this.edtSearch = edtSearch;
    this.fbLocation = fbLocation;
    this.llGivesIn = llGivesIn;
    this.llGivesOut = llGivesOut;
    this.llPhone = llPhone;
    this.llService = llService;
    this.llTimeWorkFl = llTimeWorkFl;
    this.llTimeWorkUl = llTimeWorkUl;
    this.mapMain = mapMain;
    this.nsInfo = nsInfo;
    this.rlMain = rlMain;
    this.rlProgress = rlProgress;
    this.rvGivesIn = rvGivesIn;
    this.rvGivesOut = rvGivesOut;
    this.rvMain = rvMain;
    this.rvMainPoints = rvMainPoints;
    this.sepMain = sepMain;
    this.sepRoute = sepRoute;
    this.svPointInfo = svPointInfo;
    this.tlButton = tlButton;
    this.txtAddress = txtAddress;
    this.txtContentPhone = txtContentPhone;
    this.txtContentService = txtContentService;
    this.txtContentTimeWorkFl = txtContentTimeWorkFl;
    this.txtContentTimeWorkUl = txtContentTimeWorkUl;
    this.txtEmpty = txtEmpty;
    this.txtName = txtName;
    this.txtRoute = txtRoute;
    this.txtTitleGivesIn = txtTitleGivesIn;
    this.txtTitleGivesOut = txtTitleGivesOut;
    this.txtTitlePhone = txtTitlePhone;
    this.txtTitleService = txtTitleService;
    this.txtTitleTimeWorkFl = txtTitleTimeWorkFl;
    this.txtTitleTimeWorkUl = txtTitleTimeWorkUl;
    this.txtType = txtType;
    this.vSep = vSep;
  }

  /**
   * Returns the same view that was passed to bind, already cast to CoordinatorLayout there.
   */
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot turn the root's layout attributes into LayoutParams, and
   * the root stays detached until the caller adds it somewhere.
   */
  public static FragmentPointMapBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is then dereferenced for
   * addView.
   */
  public static FragmentPointMapBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the layout root itself rather than parent. A
    // non-null parent is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_point_map, parent, false);
    if (attachToParent) {
      // Attaching after inflation appends the root as the parent's last child, and bind then runs
      // on the root whether it was attached or not.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated tree. Besides the NullPointerException for an absent
   * ID, it throws ClassCastException if a child has a different widget type than expected or the
   * root is not a CoordinatorLayout.
   */
  public static FragmentPointMapBinding bind(View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just tried.
    // The block ends only in the return, so control reaches the code after it solely on failure.
    missingId: {
      // Lookup order decides which ID is reported when several are missing. With both clInfo and
      // txtName absent, the break at clInfo fires first and only clInfo is named.
      id = R.id.btnChoosePoint;
      // The cast runs before the null check. A null result passes through the cast unchanged,
      // while a view of another type throws ClassCastException at this point.
      AppCompatButton btnChoosePoint = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
      if (btnChoosePoint == null) {
        break missingId;
      }

      id = R.id.clHeader;
      ConstraintLayout clHeader = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.clInfo;
      ConstraintLayout clInfo = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.clSingle;
      ConstraintLayout clSingle = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clSingle == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      AppCompatEditText edtSearch = (AppCompatEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.fbLocation;
      FloatingActionButton fbLocation = (FloatingActionButton) ViewFinder.findChildViewById(id, rootView);
      if (fbLocation == null) {
        break missingId;
      }

      id = R.id.llGivesIn;
      LinearLayout llGivesIn = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llGivesIn == null) {
        break missingId;
      }

      id = R.id.llGivesOut;
      LinearLayout llGivesOut = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llGivesOut == null) {
        break missingId;
      }

      id = R.id.llPhone;
      LinearLayout llPhone = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.llService;
      LinearLayout llService = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llService == null) {
        break missingId;
      }

      id = R.id.llTimeWorkFl;
      LinearLayout llTimeWorkFl = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llTimeWorkFl == null) {
        break missingId;
      }

      id = R.id.llTimeWorkUl;
      LinearLayout llTimeWorkUl = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llTimeWorkUl == null) {
        break missingId;
      }

      id = R.id.mapMain;
      MapView mapMain = (MapView) ViewFinder.findChildViewById(id, rootView);
      if (mapMain == null) {
        break missingId;
      }

      id = R.id.nsInfo;
      NestedScrollView nsInfo = (NestedScrollView) ViewFinder.findChildViewById(id, rootView);
      if (nsInfo == null) {
        break missingId;
      }

      id = R.id.rlMain;
      RelativeLayout rlMain = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout rlProgress = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.rvGivesIn;
      RecyclerView rvGivesIn = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvGivesIn == null) {
        break missingId;
      }

      id = R.id.rvGivesOut;
      RecyclerView rvGivesOut = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvGivesOut == null) {
        break missingId;
      }

      id = R.id.rvMain;
      RecyclerView rvMain = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.rvMainPoints;
      RecyclerView rvMainPoints = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvMainPoints == null) {
        break missingId;
      }

      id = R.id.sepMain;
      // No cast is applied for plain View targets, so any view type under this ID is accepted.
      View sepMain = ViewFinder.findChildViewById(id, rootView);
      if (sepMain == null) {
        break missingId;
      }

      id = R.id.sepRoute;
      View sepRoute = ViewFinder.findChildViewById(id, rootView);
      if (sepRoute == null) {
        break missingId;
      }

      id = R.id.svPointInfo;
      ScrollView svPointInfo = (ScrollView) ViewFinder.findChildViewById(id, rootView);
      if (svPointInfo == null) {
        break missingId;
      }

      id = R.id.tlButton;
      ConstraintLayout tlButton = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (tlButton == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      TextView txtAddress = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtContentPhone;
      TextView txtContentPhone = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtContentPhone == null) {
        break missingId;
      }

      id = R.id.txtContentService;
      TextView txtContentService = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtContentService == null) {
        break missingId;
      }

      id = R.id.txtContentTimeWorkFl;
      TextView txtContentTimeWorkFl = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtContentTimeWorkFl == null) {
        break missingId;
      }

      id = R.id.txtContentTimeWorkUl;
      TextView txtContentTimeWorkUl = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtContentTimeWorkUl == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtRoute;
      TextView txtRoute = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtRoute == null) {
        break missingId;
      }

      id = R.id.txtTitleGivesIn;
      TextView txtTitleGivesIn = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitleGivesIn == null) {
        break missingId;
      }

      id = R.id.txtTitleGivesOut;
      TextView txtTitleGivesOut = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitleGivesOut == null) {
        break missingId;
      }

      id = R.id.txtTitlePhone;
      TextView txtTitlePhone = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitlePhone == null) {
        break missingId;
      }

      id = R.id.txtTitleService;
      TextView txtTitleService = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitleService == null) {
        break missingId;
      }

      id = R.id.txtTitleTimeWorkFl;
      TextView txtTitleTimeWorkFl = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitleTimeWorkFl == null) {
        break missingId;
      }

      id = R.id.txtTitleTimeWorkUl;
      TextView txtTitleTimeWorkUl = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitleTimeWorkUl == null) {
        break missingId;
      }

      id = R.id.txtType;
      TextView txtType = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtType == null) {
        break missingId;
      }

      id = R.id.vSep;
      View vSep = ViewFinder.findChildViewById(id, rootView);
      if (vSep == null) {
        break missingId;
      }

      // Reached only after all 40 lookups returned non-null. The root is cast last, so a root of
      // the wrong type fails only once every child has been found.
      return new FragmentPointMapBinding((CoordinatorLayout) rootView, btnChoosePoint, clHeader,
          clInfo, clSingle, edtSearch, fbLocation, llGivesIn, llGivesOut, llPhone, llService,
          llTimeWorkFl, llTimeWorkUl, mapMain, nsInfo, rlMain, rlProgress, rvGivesIn, rvGivesOut,
          rvMain, rvMainPoints, sepMain, sepRoute, svPointInfo, tlButton, txtAddress,
          txtContentPhone, txtContentService, txtContentTimeWorkFl, txtContentTimeWorkUl, txtEmpty,
          txtName, txtRoute, txtTitleGivesIn, txtTitleGivesOut, txtTitlePhone, txtTitleService,
          txtTitleTimeWorkFl, txtTitleTimeWorkUl, txtType, vSep);
    }
    // Converts the ID left by the break into its resource name, which Android formats as
    // package:type/entry. For example, the name ends in id/clHeader when clHeader was the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent required view is signalled with NullPointerException, so no partially filled
    // binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
