/*
 * Inflates the fragment_other_info layout and holds typed references to 36 of its views so callers
 * can reach them without their own lookups. Control runs from either inflate overload, through the
 * three-argument one, into bind. Bind looks each view up by id under the given root in a fixed
 * order, and it calls the private constructor only once every lookup has succeeded. The first
 * lookup that comes back null ends the search and becomes a NullPointerException naming that id,
 * so a returned binding never holds a null view. Instances share no state; each binding owns the
 * references from one inflated tree.
 */
package ru.cyritec.main_page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.main_page.R;

/**
 * Instances exist only through bind, so every public field is non-null and fixed for the binding's
 * lifetime; the views themselves stay mutable and belong to whatever hierarchy the root is
 * attached to.
 */
public final class FragmentOtherInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it by casting the view it was given, so
   * it is the same object the caller passed in or the inflater produced.
   */
  private final CoordinatorLayout rootView;

  /**
   * Eight containers, one per section: About, Branches, Call, Contractors, Currency, Devices and
   * Notification each also have an image, a title and a subtitle field below, while Profile has an
   * image and a title but no subtitle.
   */
  public final ConstraintLayout clAboutContainer;

  public final ConstraintLayout clBranchesContainer;

  public final ConstraintLayout clCallContainer;

  public final ConstraintLayout clContractorsContainer;

  public final ConstraintLayout clCurrencyContainer;

  public final ConstraintLayout clDevicesContainer;

  public final ConstraintLayout clNotificationContainer;

  public final ConstraintLayout clProfileContainer;

  /**
   * The four cards are fields of their own rather than members of the section groups; cvProfile is
   * one of five fields tied to the profile by name, with clProfileContainer, imgProfile, llProfile
   * and txtTitleProfile.
   */
  public final CardView cvLogout;

  public final CardView cvProfile;

  public final CardView cvQr;

  public final CardView cvSettings;

  public final ImageView imgAbout;

  public final ImageView imgBranches;

  public final ImageView imgCall;

  public final ImageView imgContractors;

  public final ImageView imgCurrency;

  public final ImageView imgDevices;

  public final ImageView imgNotification;

  /**
   * Declared as AppCompatImageView, unlike the seven other images, so bind casts to that narrower
   * type; a plain ImageView with this id in the layout would fail with ClassCastException instead
   * of the missing-view error.
   */
  public final AppCompatImageView imgProfile;

  public final LinearLayout llProfile;

  /**
   * Seven subtitles, one fewer than the titles, since the profile section has only
   * txtTitleProfile.
   */
  public final TextView txtSubTitleAbout;

  public final TextView txtSubTitleBranches;

  public final TextView txtSubTitleCall;

  public final TextView txtSubTitleContractors;

  public final TextView txtSubTitleCurrency;

  public final TextView txtSubTitleDevices;

  public final TextView txtSubTitleNotification;

  public final TextView txtTitleAbout;

  public final TextView txtTitleBranches;

  public final TextView txtTitleCall;

  public final TextView txtTitleContractors;

  public final TextView txtTitleCurrency;

  public final TextView txtTitleDevices;

  public final TextView txtTitleNotification;

  public final TextView txtTitleProfile;

  /**
   * Private, so bind is the only path to an instance and its null checks can't be skipped; the
   * parameters follow the lookup order, and swapping two of the same type would compile but bind
   * the wrong views.
   */
  private FragmentOtherInfoBinding(CoordinatorLayout rootView,
      ConstraintLayout clAboutContainer, ConstraintLayout clBranchesContainer,
      ConstraintLayout clCallContainer, ConstraintLayout clContractorsContainer,
      ConstraintLayout clCurrencyContainer, ConstraintLayout clDevicesContainer,
      ConstraintLayout clNotificationContainer, ConstraintLayout clProfileContainer,
      CardView cvLogout, CardView cvProfile, CardView cvQr, CardView cvSettings, ImageView imgAbout,
      ImageView imgBranches, ImageView imgCall, ImageView imgContractors, ImageView imgCurrency,
      ImageView imgDevices, ImageView imgNotification, AppCompatImageView imgProfile,
      LinearLayout llProfile, TextView txtSubTitleAbout, TextView txtSubTitleBranches,
      TextView txtSubTitleCall, TextView txtSubTitleContractors, TextView txtSubTitleCurrency,
      TextView txtSubTitleDevices, TextView txtSubTitleNotification, TextView txtTitleAbout,
      TextView txtTitleBranches, TextView txtTitleCall, TextView txtTitleContractors,
      TextView txtTitleCurrency, TextView txtTitleDevices, TextView txtTitleNotification,
      TextView txtTitleProfile) {
    this.rootView = rootView;
    this.clAboutContainer = clAboutContainer;
    this.clBranchesContainer = clBranchesContainer;
    this.clCallContainer = clCallContainer;
    this.clContractorsContainer = clContractorsContainer;
    this.clCurrencyContainer = clCurrencyContainer;
    this.clDevicesContainer = clDevicesContainer;
    this.clNotificationContainer = clNotificationContainer;
    this.clProfileContainer = clProfileContainer;
    this.cvLogout = cvLogout;
    this.cvProfile = cvProfile;
    this.cvQr = cvQr;
    this.cvSettings = cvSettings;
    this.imgAbout = imgAbout;
    this.imgBranches = imgBranches;
    this.imgCall = imgCall;
    this.imgContractors = imgContractors;
    this.imgCurrency = imgCurrency;
    this.imgDevices = imgDevices;
    this.imgNotification = imgNotification;
    this.imgProfile = imgProfile;
    this.llProfile = llProfile;
    this.txtSubTitleAbout = txtSubTitleAbout;
    this.txtSubTitleBranches = txtSubTitleBranches;
    this.txtSubTitleCall = txtSubTitleCall;
    this.txtSubTitleContractors = txtSubTitleContractors;
    this.txtSubTitleCurrency = txtSubTitleCurrency;
    this.txtSubTitleDevices = txtSubTitleDevices;
    this.txtSubTitleNotification = txtSubTitleNotification;
    this.txtTitleAbout = txtTitleAbout;
    this.txtTitleBranches = txtTitleBranches;
    this.txtTitleCall = txtTitleCall;
    this.txtTitleContractors = txtTitleContractors;
    this.txtTitleCurrency = txtTitleCurrency;
    this.txtTitleDevices = txtTitleDevices;
    this.txtTitleNotification = txtTitleNotification;
    this.txtTitleProfile = txtTitleProfile;
  }

  /**
   * Narrows the ViewBinding return type from View to CoordinatorLayout, matching the cast in bind,
   * so callers can use coordinator-specific API without a cast of their own.
   */
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params for the root, so the
   * root's layout_ attributes are not applied; the three-argument form avoids that when the parent
   * is known.
   */
  public static FragmentOtherInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentOtherInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false even when attachToParent is true: the parent still gives the root layout
    // params of the parent's type, and attaching by hand below keeps the returned view the root
    // itself rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_other_info, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException; the
    // view is added before bind runs, so a missing-view failure still leaves the new root inside
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called on a root inflated elsewhere, not only through inflate; the view must be a
   * CoordinatorLayout holding all 36 ids, or bind throws instead of returning a partial binding.
   */
  public static FragmentOtherInfoBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // Every null check breaks out of this block and skips the return, so reaching the code after
    // it always means a lookup failed and id holds that lookup's id.
    missingId: {
      // The lookup order decides which id is reported when several are missing: with both cvQr and
      // txtTitleAbout absent, the block stops at cvQr because cards are looked up before titles,
      // and txtTitleAbout is never searched.
      id = R.id.clAboutContainer;
      ConstraintLayout clAboutContainer = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clAboutContainer == null) {
        break missingId;
      }

      id = R.id.clBranchesContainer;
      ConstraintLayout clBranchesContainer = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clBranchesContainer == null) {
        break missingId;
      }

      id = R.id.clCallContainer;
      ConstraintLayout clCallContainer = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clCallContainer == null) {
        break missingId;
      }

      id = R.id.clContractorsContainer;
      ConstraintLayout clContractorsContainer = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clContractorsContainer == null) {
        break missingId;
      }

      id = R.id.clCurrencyContainer;
      ConstraintLayout clCurrencyContainer = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clCurrencyContainer == null) {
        break missingId;
      }

      id = R.id.clDevicesContainer;
      ConstraintLayout clDevicesContainer = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clDevicesContainer == null) {
        break missingId;
      }

      id = R.id.clNotificationContainer;
      ConstraintLayout clNotificationContainer = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clNotificationContainer == null) {
        break missingId;
      }

      id = R.id.clProfileContainer;
      ConstraintLayout clProfileContainer = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clProfileContainer == null) {
        break missingId;
      }

      id = R.id.cvLogout;
      CardView cvLogout = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (cvLogout == null) {
        break missingId;
      }

      id = R.id.cvProfile;
      CardView cvProfile = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (cvProfile == null) {
        break missingId;
      }

      id = R.id.cvQr;
      CardView cvQr = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (cvQr == null) {
        break missingId;
      }

      id = R.id.cvSettings;
      CardView cvSettings = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (cvSettings == null) {
        break missingId;
      }

      id = R.id.imgAbout;
      ImageView imgAbout = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgAbout == null) {
        break missingId;
      }

      id = R.id.imgBranches;
      ImageView imgBranches = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgBranches == null) {
        break missingId;
      }

      id = R.id.imgCall;
      ImageView imgCall = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgCall == null) {
        break missingId;
      }

      id = R.id.imgContractors;
      ImageView imgContractors = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgContractors == null) {
        break missingId;
      }

      id = R.id.imgCurrency;
      ImageView imgCurrency = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgCurrency == null) {
        break missingId;
      }

      id = R.id.imgDevices;
      ImageView imgDevices = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgDevices == null) {
        break missingId;
      }

      id = R.id.imgNotification;
      ImageView imgNotification = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgNotification == null) {
        break missingId;
      }

      id = R.id.imgProfile;
      AppCompatImageView imgProfile = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.llProfile;
      LinearLayout llProfile = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llProfile == null) {
        break missingId;
      }

      id = R.id.txtSubTitleAbout;
      TextView txtSubTitleAbout = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtSubTitleAbout == null) {
        break missingId;
      }

      id = R.id.txtSubTitleBranches;
      TextView txtSubTitleBranches = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtSubTitleBranches == null) {
        break missingId;
      }

      id = R.id.txtSubTitleCall;
      TextView txtSubTitleCall = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtSubTitleCall == null) {
        break missingId;
      }

      id = R.id.txtSubTitleContractors;
      TextView txtSubTitleContractors = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtSubTitleContractors == null) {
        break missingId;
      }

      id = R.id.txtSubTitleCurrency;
      TextView txtSubTitleCurrency = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtSubTitleCurrency == null) {
        break missingId;
      }

      id = R.id.txtSubTitleDevices;
      TextView txtSubTitleDevices = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtSubTitleDevices == null) {
        break missingId;
      }

      id = R.id.txtSubTitleNotification;
      TextView txtSubTitleNotification = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtSubTitleNotification == null) {
        break missingId;
      }

      id = R.id.txtTitleAbout;
      TextView txtTitleAbout = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitleAbout == null) {
        break missingId;
      }

      id = R.id.txtTitleBranches;
      TextView txtTitleBranches = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitleBranches == null) {
        break missingId;
      }

      id = R.id.txtTitleCall;
      TextView txtTitleCall = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitleCall == null) {
        break missingId;
      }

      id = R.id.txtTitleContractors;
      TextView txtTitleContractors = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitleContractors == null) {
        break missingId;
      }

      id = R.id.txtTitleCurrency;
      TextView txtTitleCurrency = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitleCurrency == null) {
        break missingId;
      }

      id = R.id.txtTitleDevices;
      TextView txtTitleDevices = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitleDevices == null) {
        break missingId;
      }

      id = R.id.txtTitleNotification;
      TextView txtTitleNotification = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitleNotification == null) {
        break missingId;
      }

      id = R.id.txtTitleProfile;
      TextView txtTitleProfile = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitleProfile == null) {
        break missingId;
      }

      // The root cast comes only after all lookups pass, so a root of the wrong type that has
      // every id fails here with ClassCastException, not the missing-view error.
      return new FragmentOtherInfoBinding((CoordinatorLayout) rootView, clAboutContainer,
          clBranchesContainer, clCallContainer, clContractorsContainer, clCurrencyContainer,
          clDevicesContainer, clNotificationContainer, clProfileContainer, cvLogout, cvProfile, cvQr,
          cvSettings, imgAbout, imgBranches, imgCall, imgContractors, imgCurrency, imgDevices,
          imgNotification, imgProfile, llProfile, txtSubTitleAbout, txtSubTitleBranches,
          txtSubTitleCall, txtSubTitleContractors, txtSubTitleCurrency, txtSubTitleDevices,
          txtSubTitleNotification, txtTitleAbout, txtTitleBranches, txtTitleCall,
          txtTitleContractors, txtTitleCurrency, txtTitleDevices, txtTitleNotification,
          txtTitleProfile);
    }
    // Turns the numeric id into its full resource name for the message; getResourceName throws
    // Resources.NotFoundException if the id has no name in the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, so callers handling the missing-view case must catch that
    // type; the message names only the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
