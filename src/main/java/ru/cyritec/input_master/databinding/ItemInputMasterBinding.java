/*
 * Wraps one inflated item_input_master layout and holds a typed, non-null reference to each of its
 * required child views, so callers reach them as fields instead of repeated id lookups. Callers
 * either inflate the layout through one of the two inflate methods, both of which end in bind, or
 * pass an already inflated root straight to bind. bind resolves every child id in a fixed order.
 * Only when all are found does it call the private constructor, which copies them into the public
 * final fields; the first missing id instead raises a NullPointerException naming that id. The
 * root must be a ConstraintLayout, because bind casts it to one and getRoot returns it with that
 * type.
 */
package ru.cyritec.input_master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.input_master.R;
import ru.cyritec.mobile.kit.ui.copyPasteEditText.CopyPasteEditText;

/**
 * Implements ViewBinding so generic code can ask any binding for its root view; the class is final
 * and its constructor private, so instances come only from bind.
 */
public final class ItemInputMasterBinding implements ViewBinding {
  /**
   * Root of the inflated tree; kept private and reached through getRoot, which narrows the return
   * type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and assigned once in the constructor, and bind constructs only
   * after every lookup returned non-null, so a binding never holds a null child reference.
   */
  @NonNull
  public final FrameLayout additionalInputItem;

  @NonNull
  public final FrameLayout attachmentsContainer;

  @NonNull
  public final LinearLayout buttonMasterItemContainer;

  @NonNull
  public final AppCompatImageView cardNfcScanner;

  @NonNull
  public final AppCompatImageView cardPhotoScanner;

  /**
   * Declared as SwitchCompat; the matching lookup in bind assigns the found view to this type, so
   * the element with this id has to be that class or a subclass, otherwise a ClassCastException is
   * thrown during bind.
   */
  @NonNull
  public final SwitchCompat chbAuto;

  @NonNull
  public final ConstraintLayout clInnAuto;

  @NonNull
  public final ConstraintLayout clLight;

  @NonNull
  public final ConstraintLayout clProgress;

  @NonNull
  public final ConstraintLayout clProgressLight;

  @NonNull
  public final AppCompatImageView clear;

  @NonNull
  public final AppCompatImageView contacts;

  @NonNull
  public final AppCompatImageView currency;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView description2;

  @NonNull
  public final TextView descriptionButton;

  @NonNull
  public final TextView descriptionSelect;

  @NonNull
  public final TextView descriptionSwitch;

  @NonNull
  public final TextView error;

  @NonNull
  public final AppCompatImageView imgStatus;

  /**
   * Typed with the kit's CopyPasteEditText rather than a platform widget, so callers get that type
   * directly without casting.
   */
  @NonNull
  public final CopyPasteEditText input;

  @NonNull
  public final LinearLayout inputButtonLayout;

  @NonNull
  public final ConstraintLayout inputItem;

  @NonNull
  public final LinearLayout inputItemEditorContainer;

  @NonNull
  public final ConstraintLayout inputLayout;

  @NonNull
  public final AppCompatRadioButton itemSelectNegativeRadioButton;

  @NonNull
  public final AppCompatRadioButton itemSelectPositiveRadioButton;

  @NonNull
  public final RadioGroup itemSelectRadioGroup;

  @NonNull
  public final TextView itemSelectTextView;

  @NonNull
  public final SwitchCompat itemSwitch;

  @NonNull
  public final TextView itemSwitchTextView;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final LinearLayout llCounter;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final AppCompatImageView paymentSystem;

  @NonNull
  public final ProgressBar pbAuto;

  @NonNull
  public final ProgressBar pbLight;

  @NonNull
  public final AppCompatImageView recipient;

  @NonNull
  public final LinearLayout recipientContainer;

  /**
   * Typed as plain View, as are subscriptionDivider and vInnAuto, so callers get only View methods
   * here and any widget class under this id is accepted by bind.
   */
  @NonNull
  public final View recipientDivider;

  @NonNull
  public final TextView secondTitle;

  @NonNull
  public final ConstraintLayout selectMasterItemContainer;

  @NonNull
  public final LinearLayout subscriptionContainer;

  @NonNull
  public final View subscriptionDivider;

  @NonNull
  public final AppCompatImageView subscriptionHelp;

  @NonNull
  public final AppCompatImageView subscriptionQrScanner;

  @NonNull
  public final ConstraintLayout switchContentContainer;

  @NonNull
  public final ConstraintLayout switchMasterItemContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvChbTitle;

  @NonNull
  public final TextView tvCounter;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvSelectedContractor;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView txtAddTitle;

  @NonNull
  public final View vInnAuto;

  @NonNull
  public final AppCompatImageView visibilityOff;

  @NonNull
  public final AppCompatImageView visibilityOn;

  /**
   * Parameters follow the same alphabetical-by-id order as the fields and as the argument list in
   * bind. Many share a type, so swapping two of the same type in either list would still compile
   * yet wire the wrong views; keep all three orders aligned when adding or removing a view.
   */
  private ItemInputMasterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout additionalInputItem, @NonNull FrameLayout attachmentsContainer,
      @NonNull LinearLayout buttonMasterItemContainer, @NonNull AppCompatImageView cardNfcScanner,
      @NonNull AppCompatImageView cardPhotoScanner, @NonNull SwitchCompat chbAuto,
      @NonNull ConstraintLayout clInnAuto, @NonNull ConstraintLayout clLight,
      @NonNull ConstraintLayout clProgress, @NonNull ConstraintLayout clProgressLight,
      @NonNull AppCompatImageView clear, @NonNull AppCompatImageView contacts,
      @NonNull AppCompatImageView currency, @NonNull TextView description,
      @NonNull TextView description2, @NonNull TextView descriptionButton,
      @NonNull TextView descriptionSelect, @NonNull TextView descriptionSwitch,
      @NonNull TextView error, @NonNull AppCompatImageView imgStatus, @NonNull CopyPasteEditText input,
      @NonNull LinearLayout inputButtonLayout, @NonNull ConstraintLayout inputItem,
      @NonNull LinearLayout inputItemEditorContainer, @NonNull ConstraintLayout inputLayout,
      @NonNull AppCompatRadioButton itemSelectNegativeRadioButton,
      @NonNull AppCompatRadioButton itemSelectPositiveRadioButton,
      @NonNull RadioGroup itemSelectRadioGroup, @NonNull TextView itemSelectTextView,
      @NonNull SwitchCompat itemSwitch, @NonNull TextView itemSwitchTextView,
      @NonNull LinearLayout llAdd, @NonNull LinearLayout llCounter, @NonNull AppCompatImageView logo,
      @NonNull AppCompatImageView paymentSystem, @NonNull ProgressBar pbAuto,
      @NonNull ProgressBar pbLight, @NonNull AppCompatImageView recipient,
      @NonNull LinearLayout recipientContainer, @NonNull View recipientDivider,
      @NonNull TextView secondTitle, @NonNull ConstraintLayout selectMasterItemContainer,
      @NonNull LinearLayout subscriptionContainer, @NonNull View subscriptionDivider,
      @NonNull AppCompatImageView subscriptionHelp,
      @NonNull AppCompatImageView subscriptionQrScanner,
      @NonNull ConstraintLayout switchContentContainer,
      @NonNull ConstraintLayout switchMasterItemContainer, @NonNull TextView title,
      @NonNull TextView tvChbTitle, @NonNull TextView tvCounter, @NonNull TextView tvHint,
      @NonNull TextView tvSelectedContractor, @NonNull TextView tvStatus,
      @NonNull TextView txtAddTitle, @NonNull View vInnAuto, @NonNull AppCompatImageView visibilityOff,
      @NonNull AppCompatImageView visibilityOn) {
    // Straight field copies with no checks; the non-null guarantee comes entirely from bind, the
    // only caller of this private constructor.
    this.rootView = rootView;
    this.additionalInputItem = additionalInputItem;
    this.attachmentsContainer = attachmentsContainer;
    this.buttonMasterItemContainer = buttonMasterItemContainer;
    this.cardNfcScanner = cardNfcScanner;
    this.cardPhotoScanner = cardPhotoScanner;
    this.chbAuto = chbAuto;
    this.clInnAuto = clInnAuto;
    this.clLight = clLight;
    this.clProgress = clProgress;
    this.clProgressLight = clProgressLight;
    this.clear = clear;
    this.contacts = contacts;
    this.currency = currency;
    this.description = description;
    this.description2 = description2;
    this.descriptionButton = descriptionButton;
    this.descriptionSelect = descriptionSelect;
    this.descriptionSwitch = descriptionSwitch;
    this.error = error;
    this.imgStatus = imgStatus;
    this.input = input;
    this.inputButtonLayout = inputButtonLayout;
    this.inputItem = inputItem;
    this.inputItemEditorContainer = inputItemEditorContainer;
    this.inputLayout = inputLayout;
    this.itemSelectNegativeRadioButton = itemSelectNegativeRadioButton;
    this.itemSelectPositiveRadioButton = itemSelectPositiveRadioButton;
    this.itemSelectRadioGroup = itemSelectRadioGroup;
    this.itemSelectTextView = itemSelectTextView;
    this.itemSwitch = itemSwitch;
    this.itemSwitchTextView = itemSwitchTextView;
    this.llAdd = llAdd;
    this.llCounter = llCounter;
    this.logo = logo;
    this.paymentSystem = paymentSystem;
    this.pbAuto = pbAuto;
    this.pbLight = pbLight;
    this.recipient = recipient;
    this.recipientContainer = recipientContainer;
    this.recipientDivider = recipientDivider;
    this.secondTitle = secondTitle;
    this.selectMasterItemContainer = selectMasterItemContainer;
    this.subscriptionContainer = subscriptionContainer;
    this.subscriptionDivider = subscriptionDivider;
    this.subscriptionHelp = subscriptionHelp;
    this.subscriptionQrScanner = subscriptionQrScanner;
    this.switchContentContainer = switchContentContainer;
    this.switchMasterItemContainer = switchMasterItemContainer;
    this.title = title;
    this.tvChbTitle = tvChbTitle;
    this.tvCounter = tvCounter;
    this.tvHint = tvHint;
    this.tvSelectedContractor = tvSelectedContractor;
    this.tvStatus = tvStatus;
    this.txtAddTitle = txtAddTitle;
    this.vInnAuto = vInnAuto;
    this.visibilityOff = visibilityOff;
    this.visibilityOn = visibilityOn;
  }

  /**
   * Covariant override of ViewBinding.getRoot, which declares View; returning the stored
   * ConstraintLayout saves callers a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root gets no layout params from a parent and stays detached, so the
   * caller has to add it to a hierarchy itself.
   */
  @NonNull
  public static ItemInputMasterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; when it is true, addView is called on
   * parent directly.
   */
  @NonNull
  public static ItemInputMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the call returns the item's own root rather than
    // the parent; passing parent still lets the inflater build matching layout params, and
    // attaching is then done by hand below.
    View root = inflater.inflate(R.layout.item_input_master, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if bind throws, the root has already been added to parent.
    return bind(root);
  }

  /**
   * Works on a root that is already inflated and creates a new binding on each call; nothing is
   * inflated here.
   */
  @NonNull
  public static ItemInputMasterBinding bind(@NonNull View rootView) {
    // Looks up every required child view in turn; the first one missing ends the search
    // and its id is reported in the exception below.
    int id;
    // Labeled block: break missingId jumps to the first statement after the block, skipping the
    // constructor call. The label and the String variable declared later share a name, which Java
    // allows because labels and variables live in separate namespaces.
    missingId: {
      id = R.id.additionalInputItem;
      // findChildViewById is generic, so its result is assigned to the declared widget type
      // without a cast; a view of another class under this id throws ClassCastException here
      // instead of breaking out.
      FrameLayout additionalInputItem = ViewBindings.findChildViewById(rootView, id);
      if (additionalInputItem == null) {
        break missingId;
      }

      id = R.id.attachmentsContainer;
      FrameLayout attachmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsContainer == null) {
        break missingId;
      }

      id = R.id.buttonMasterItemContainer;
      LinearLayout buttonMasterItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonMasterItemContainer == null) {
        break missingId;
      }

      id = R.id.cardNfcScanner;
      AppCompatImageView cardNfcScanner = ViewBindings.findChildViewById(rootView, id);
      if (cardNfcScanner == null) {
        break missingId;
      }

      id = R.id.cardPhotoScanner;
      AppCompatImageView cardPhotoScanner = ViewBindings.findChildViewById(rootView, id);
      if (cardPhotoScanner == null) {
        break missingId;
      }

      id = R.id.chbAuto;
      SwitchCompat chbAuto = ViewBindings.findChildViewById(rootView, id);
      if (chbAuto == null) {
        break missingId;
      }

      id = R.id.clInnAuto;
      ConstraintLayout clInnAuto = ViewBindings.findChildViewById(rootView, id);
      if (clInnAuto == null) {
        break missingId;
      }

      id = R.id.clLight;
      ConstraintLayout clLight = ViewBindings.findChildViewById(rootView, id);
      if (clLight == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ConstraintLayout clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.clProgressLight;
      ConstraintLayout clProgressLight = ViewBindings.findChildViewById(rootView, id);
      if (clProgressLight == null) {
        break missingId;
      }

      id = R.id.clear;
      AppCompatImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.contacts;
      AppCompatImageView contacts = ViewBindings.findChildViewById(rootView, id);
      if (contacts == null) {
        break missingId;
      }

      id = R.id.currency;
      AppCompatImageView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description2;
      TextView description2 = ViewBindings.findChildViewById(rootView, id);
      if (description2 == null) {
        break missingId;
      }

      id = R.id.descriptionButton;
      TextView descriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (descriptionButton == null) {
        break missingId;
      }

      id = R.id.descriptionSelect;
      TextView descriptionSelect = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSelect == null) {
        break missingId;
      }

      id = R.id.descriptionSwitch;
      TextView descriptionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSwitch == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.imgStatus;
      AppCompatImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      // Lookups run alphabetically by id, so when several views are absent the one reported is
      // whichever comes first in this sequence; for example, if both input and title were missing,
      // input is the one named.
      id = R.id.input;
      CopyPasteEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.inputButtonLayout;
      LinearLayout inputButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputButtonLayout == null) {
        break missingId;
      }

      id = R.id.inputItem;
      ConstraintLayout inputItem = ViewBindings.findChildViewById(rootView, id);
      if (inputItem == null) {
        break missingId;
      }

      id = R.id.inputItemEditorContainer;
      LinearLayout inputItemEditorContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputItemEditorContainer == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      ConstraintLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.itemSelectNegativeRadioButton;
      AppCompatRadioButton itemSelectNegativeRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectNegativeRadioButton == null) {
        break missingId;
      }

      id = R.id.itemSelectPositiveRadioButton;
      AppCompatRadioButton itemSelectPositiveRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectPositiveRadioButton == null) {
        break missingId;
      }

      id = R.id.itemSelectRadioGroup;
      RadioGroup itemSelectRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectRadioGroup == null) {
        break missingId;
      }

      id = R.id.itemSelectTextView;
      TextView itemSelectTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectTextView == null) {
        break missingId;
      }

      id = R.id.itemSwitch;
      SwitchCompat itemSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemSwitch == null) {
        break missingId;
      }

      id = R.id.itemSwitchTextView;
      TextView itemSwitchTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemSwitchTextView == null) {
        break missingId;
      }

      id = R.id.llAdd;
      LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.llCounter;
      LinearLayout llCounter = ViewBindings.findChildViewById(rootView, id);
      if (llCounter == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.paymentSystem;
      AppCompatImageView paymentSystem = ViewBindings.findChildViewById(rootView, id);
      if (paymentSystem == null) {
        break missingId;
      }

      id = R.id.pbAuto;
      ProgressBar pbAuto = ViewBindings.findChildViewById(rootView, id);
      if (pbAuto == null) {
        break missingId;
      }

      id = R.id.pbLight;
      ProgressBar pbLight = ViewBindings.findChildViewById(rootView, id);
      if (pbLight == null) {
        break missingId;
      }

      id = R.id.recipient;
      AppCompatImageView recipient = ViewBindings.findChildViewById(rootView, id);
      if (recipient == null) {
        break missingId;
      }

      id = R.id.recipientContainer;
      LinearLayout recipientContainer = ViewBindings.findChildViewById(rootView, id);
      if (recipientContainer == null) {
        break missingId;
      }

      id = R.id.recipientDivider;
      View recipientDivider = ViewBindings.findChildViewById(rootView, id);
      if (recipientDivider == null) {
        break missingId;
      }

      id = R.id.secondTitle;
      TextView secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      id = R.id.selectMasterItemContainer;
      ConstraintLayout selectMasterItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectMasterItemContainer == null) {
        break missingId;
      }

      id = R.id.subscriptionContainer;
      LinearLayout subscriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionContainer == null) {
        break missingId;
      }

      id = R.id.subscriptionDivider;
      View subscriptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDivider == null) {
        break missingId;
      }

      id = R.id.subscriptionHelp;
      AppCompatImageView subscriptionHelp = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionHelp == null) {
        break missingId;
      }

      id = R.id.subscriptionQrScanner;
      AppCompatImageView subscriptionQrScanner = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionQrScanner == null) {
        break missingId;
      }

      id = R.id.switchContentContainer;
      ConstraintLayout switchContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (switchContentContainer == null) {
        break missingId;
      }

      id = R.id.switchMasterItemContainer;
      ConstraintLayout switchMasterItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (switchMasterItemContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvChbTitle;
      TextView tvChbTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChbTitle == null) {
        break missingId;
      }

      id = R.id.tvCounter;
      TextView tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvSelectedContractor;
      TextView tvSelectedContractor = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedContractor == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.txtAddTitle;
      TextView txtAddTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAddTitle == null) {
        break missingId;
      }

      id = R.id.vInnAuto;
      View vInnAuto = ViewBindings.findChildViewById(rootView, id);
      if (vInnAuto == null) {
        break missingId;
      }

      id = R.id.visibilityOff;
      AppCompatImageView visibilityOff = ViewBindings.findChildViewById(rootView, id);
      if (visibilityOff == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor below means all fifty-eight child views were found.
      id = R.id.visibilityOn;
      AppCompatImageView visibilityOn = ViewBindings.findChildViewById(rootView, id);
      if (visibilityOn == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout; any other root type fails with
      // ClassCastException, and only after every lookup has succeeded.
      return new ItemInputMasterBinding((ConstraintLayout) rootView, additionalInputItem,
          attachmentsContainer, buttonMasterItemContainer, cardNfcScanner, cardPhotoScanner,
          chbAuto, clInnAuto, clLight, clProgress, clProgressLight, clear, contacts, currency,
          description, description2, descriptionButton, descriptionSelect, descriptionSwitch, error,
          imgStatus, input, inputButtonLayout, inputItem, inputItemEditorContainer, inputLayout,
          itemSelectNegativeRadioButton, itemSelectPositiveRadioButton, itemSelectRadioGroup,
          itemSelectTextView, itemSwitch, itemSwitchTextView, llAdd, llCounter, logo,
          paymentSystem, pbAuto, pbLight, recipient, recipientContainer, recipientDivider,
          secondTitle, selectMasterItemContainer, subscriptionContainer, subscriptionDivider,
          subscriptionHelp, subscriptionQrScanner, switchContentContainer, switchMasterItemContainer,
          title, tvChbTitle, tvCounter, tvHint, tvSelectedContractor, tvStatus, txtAddTitle,
          vInnAuto, visibilityOff, visibilityOn);
    }
    // Converts the numeric id into its full resource name in the package:type/entry form, e.g.
    // <package>:id/chbAuto if that switch were the first view absent, so the message identifies
    // the view without anyone decoding a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as a NullPointerException, so callers that want to handle a layout without
    // these views must catch that type; no binding is created in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
