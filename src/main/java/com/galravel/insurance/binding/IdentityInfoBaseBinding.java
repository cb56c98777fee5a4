/*
 * Declares the views of an identity information form as typed final fields, along with two bound
 * values: an IndentityInfoRequestBody and a user name. Several fields are binding objects of other
 * layouts, CaptchaInputBindingBase and ImageTextBindingBase, rather than plain views. A concrete
 * subclass supplies all of them through the protected constructor and implements the two abstract
 * setters. getIdentityInfo simply returns the identityInfo field.
 */
package com.galravel.insurance.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.module.sign.entry.IndentityInfoRequestBody;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class IdentityInfoBaseBinding extends ViewDataBinding {

  /**
   * Typed as a binding rather than a view, so the views inside it are reached through that
   * binding's own fields. The same holds for the other CaptchaInputBindingBase and
   * ImageTextBindingBase fields.
   */
  @NonNull
  public final CaptchaInputBindingBase frontIdCardItem;

  @NonNull
  public final CaptchaInputBindingBase backIdCardItem;

  @NonNull
  public final Button btnCommit;

  @NonNull
  public final CaptchaInputBindingBase nameItem;

  @NonNull
  public final CaptchaInputBindingBase userNameItem;

  @NonNull
  public final View backTopLine;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final SimpleDraweeView zFrontIdPhoto;

  @NonNull
  public final SimpleDraweeView zIdBackPhoto;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final TextView secondTitle;

  @NonNull
  public final ImageTextBindingBase nameField;

  @NonNull
  public final ImageTextBindingBase idNumberField;

  @NonNull
  public final ImageTextBindingBase phoneField;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final TextView thirdTitle;

  @NonNull
  public final ImageTextBindingBase addressField;

  @NonNull
  public final CaptchaInputBindingBase extraItem;

  @NonNull
  public final TextView fourthTitle;

  @NonNull
  public final CaptchaInputBindingBase signItem;

  /**
   * Left for subclasses to assign, and null by default until they do.
   */
  @Nullable
  protected IndentityInfoRequestBody identityInfo;

  /**
   * Has no getter here, so only subclasses and classes in this package can read it.
   */
  @Nullable
  protected String userName;

  protected IdentityInfoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CaptchaInputBindingBase frontIdCardItem, CaptchaInputBindingBase backIdCardItem, Button btnCommit,
      CaptchaInputBindingBase nameItem, CaptchaInputBindingBase userNameItem, View backTopLine,
      View dividerLine, TextView firstTitle, SimpleDraweeView zFrontIdPhoto,
      SimpleDraweeView zIdBackPhoto, ImageView firstIcon, TextView secondTitle,
      ImageTextBindingBase nameField, ImageTextBindingBase idNumberField,
      ImageTextBindingBase phoneField, ImageView secondIcon, TextView thirdTitle,
      ImageTextBindingBase addressField, CaptchaInputBindingBase extraItem, TextView fourthTitle,
      CaptchaInputBindingBase signItem) {
    // Assigns all twenty-one fields once, after the parent constructor. The subclass must keep
    // this parameter order, since many parameters share a type and a swap would compile yet bind
    // the wrong view.
    super(_bindingComponent, _root, _localFieldCount);
    this.frontIdCardItem = frontIdCardItem;
    this.backIdCardItem = backIdCardItem;
    this.btnCommit = btnCommit;
    this.nameItem = nameItem;
    this.userNameItem = userNameItem;
    this.backTopLine = backTopLine;
    this.dividerLine = dividerLine;
    this.firstTitle = firstTitle;
    this.zFrontIdPhoto = zFrontIdPhoto;
    this.zIdBackPhoto = zIdBackPhoto;
    this.firstIcon = firstIcon;
    this.secondTitle = secondTitle;
    this.nameField = nameField;
    this.idNumberField = idNumberField;
    this.phoneField = phoneField;
    this.secondIcon = secondIcon;
    this.thirdTitle = thirdTitle;
    this.addressField = addressField;
    this.extraItem = extraItem;
    this.fourthTitle = fourthTitle;
    this.signItem = signItem;
  }

  public abstract void setIdentityInfo(@Nullable IndentityInfoRequestBody IdentityInfo);

  @Nullable
  public IndentityInfoRequestBody getIdentityInfo() {
    return identityInfo;
  }

  public abstract void setUserName(@Nullable String userName);

}
