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

/**
 * Holds the views of the identity form. The FormRow and FormItem fields are nested bindings rather
 * than views, so their own views are reached through them.
 */
public abstract class IdentityInfoBaseBinding extends ViewDataBinding {

  /**
   * These nested bindings are final and non-null, so they are present for the whole life of this
   * binding.
   */
  @NonNull
  public final FormRowBaseBinding firstFormRow;

  @NonNull
  public final FormRowBaseBinding secondFormRow;

  @NonNull
  public final Button btnCommit;

  @NonNull
  public final FormRowBaseBinding thirdFormRow;

  @NonNull
  public final FormRowBaseBinding fourthFormRow;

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
  public final FormItemBaseBinding firstFormItem;

  @NonNull
  public final FormItemBaseBinding secondFormItem;

  @NonNull
  public final FormItemBaseBinding thirdFormItem;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final TextView thirdTitle;

  @NonNull
  public final FormItemBaseBinding fourthFormItem;

  @NonNull
  public final FormRowBaseBinding fifthFormRow;

  @NonNull
  public final TextView fourthTitle;

  @NonNull
  public final FormRowBaseBinding sixthFormRow;

  /**
   * Null until setIdentityInfo is called.
   */
  @Nullable
  protected IndentityInfoRequestBody mIdentityInfo;

  /**
   * Unlike the identity info, this field has no getter here. Subclasses read it directly.
   */
  @Nullable
  protected String mUserName;

  /**
   * Twenty-one parameters, with nested bindings and views mixed together. Order must match the
   * assignments below exactly, since several share a type and a swap would still compile.
   */
  protected IdentityInfoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FormRowBaseBinding firstFormRow, FormRowBaseBinding secondFormRow, Button btnCommit,
      FormRowBaseBinding thirdFormRow, FormRowBaseBinding fourthFormRow, View backTopLine,
      View dividerLine, TextView firstTitle, SimpleDraweeView zFrontIdPhoto,
      SimpleDraweeView zIdBackPhoto, ImageView firstIcon, TextView secondTitle,
      FormItemBaseBinding firstFormItem, FormItemBaseBinding secondFormItem,
      FormItemBaseBinding thirdFormItem, ImageView secondIcon, TextView thirdTitle,
      FormItemBaseBinding fourthFormItem, FormRowBaseBinding fifthFormRow, TextView fourthTitle,
      FormRowBaseBinding sixthFormRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstFormRow = firstFormRow;
    this.secondFormRow = secondFormRow;
    this.btnCommit = btnCommit;
    this.thirdFormRow = thirdFormRow;
    this.fourthFormRow = fourthFormRow;
    this.backTopLine = backTopLine;
    this.dividerLine = dividerLine;
    this.firstTitle = firstTitle;
    this.zFrontIdPhoto = zFrontIdPhoto;
    this.zIdBackPhoto = zIdBackPhoto;
    this.firstIcon = firstIcon;
    this.secondTitle = secondTitle;
    this.firstFormItem = firstFormItem;
    this.secondFormItem = secondFormItem;
    this.thirdFormItem = thirdFormItem;
    this.secondIcon = secondIcon;
    this.thirdTitle = thirdTitle;
    this.fourthFormItem = fourthFormItem;
    this.fifthFormRow = fifthFormRow;
    this.fourthTitle = fourthTitle;
    this.sixthFormRow = sixthFormRow;
  }

  /**
   * Null is allowed, and the getter then returns null.
   */
  public abstract void setIdentityInfo(@Nullable IndentityInfoRequestBody IdentityInfo);

  @Nullable
  public IndentityInfoRequestBody getIdentityInfo() {
    return mIdentityInfo;
  }

  /**
   * Null is allowed, and this class stores no default value.
   */
  public abstract void setUserName(@Nullable String userName);

}
