/*
 * Holds typed references to the nine views of the contact-us layout as final public fields, so
 * screens can reach each view without looking it up. ContactUsBinding finds the views and passes
 * them in through the protected constructor. This class declares no variables and no binding
 * logic.
 */
package com.galravel.insurance.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ContactUsBaseBinding extends ViewDataBinding {

  @NonNull
  public final SimpleDraweeView bgContactUs;

  @NonNull
  public final ImageView callPhone;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final RelativeLayout rlPhone;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvDialPhone;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvServiceWechat;

  @NonNull
  public final TextView tvWechat;

  protected ContactUsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView bgContactUs, ImageView callPhone, ImageView ivWechat, RelativeLayout rlPhone,
      TextView tvContact, TextView tvDialPhone, TextView tvSave, TextView tvServiceWechat,
      TextView tvWechat) {
    // The parent constructor has to run before the fields are assigned. Each field is then set
    // exactly once. Because the fields are final, @NonNull holds only if the subclass passes views
    // that exist in the layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgContactUs = bgContactUs;
    this.callPhone = callPhone;
    this.ivWechat = ivWechat;
    this.rlPhone = rlPhone;
    this.tvContact = tvContact;
    this.tvDialPhone = tvDialPhone;
    this.tvSave = tvSave;
    this.tvServiceWechat = tvServiceWechat;
    this.tvWechat = tvWechat;
  }
}
