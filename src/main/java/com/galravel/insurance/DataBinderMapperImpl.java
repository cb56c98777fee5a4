/*
 * Turns a layout resource id and an inflated root view into the generated binding object for that
 * layout, and turns a root-view tag back into the layout id. layoutIds maps each R.layout id to a
 * local index from 1 to 18. getDataBinder switches on that index, requires the view's tag to equal
 * the layout's expected tag string, and then constructs the binding class. getLayoutId goes the
 * other way through LayoutTagMap. The index table, the switch and the tag map must all list the
 * same layouts, so adding a layout means editing all three.
 */
package com.galravel.insurance;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galravel.insurance.binding.CaptchaInputBinding;
import com.galravel.insurance.binding.CertificationBinding;
import com.galravel.insurance.binding.ContactUsBinding;
import com.galravel.insurance.binding.CustomerListBinding;
import com.galravel.insurance.binding.GoodsItemBinding;
import com.galravel.insurance.binding.HomeContentBinding;
import com.galravel.insurance.binding.HomeFragmentBinding;
import com.galravel.insurance.binding.IdentityInfoBinding;
import com.galravel.insurance.binding.ImageTextBinding;
import com.galravel.insurance.binding.MainFragmentBinding;
import com.galravel.insurance.binding.MessageListBinding;
import com.galravel.insurance.binding.MyselfBinding;
import com.galravel.insurance.binding.SearchHistoryBinding;
import com.galravel.insurance.binding.SignApplyBinding;
import com.galravel.insurance.binding.SignResultBinding;
import com.galravel.insurance.binding.TextPairBinding;
import com.galravel.insurance.binding.UserInfoBinding;
import com.galravel.insurance.binding.WebViewBinding;
import com.gmfs.xs.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keyed by R.layout id. SparseIntArray.get returns 0 for a missing key, which is why the indices
   * start at 1: a result of 0 means the layout does not belong to this mapper.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(18);

  static {
    // Each index here must match a case label in getDataBinder. For example, activity_contact_us
    // maps to 1, and case 1 builds ContactUsBinding.
    layoutIds.put(R.layout.activity_contact_us, 1);
    layoutIds.put(R.layout.activity_customer, 2);
    layoutIds.put(R.layout.activity_identity_information, 3);
    layoutIds.put(R.layout.activity_message_list, 4);
    layoutIds.put(R.layout.activity_person_info, 5);
    layoutIds.put(R.layout.activity_qualification_certification, 6);
    layoutIds.put(R.layout.activity_sign_result_layout, 7);
    layoutIds.put(R.layout.activity_sign_submit, 8);
    layoutIds.put(R.layout.activity_web_view_tool_bar, 9);
    layoutIds.put(R.layout.fragment_homepage, 10);
    layoutIds.put(R.layout.fragment_homepage_baoa, 11);
    layoutIds.put(R.layout.fragment_myself, 12);
    layoutIds.put(R.layout.fragment_new_home, 13);
    layoutIds.put(R.layout.fragment_search_all, 14);
    layoutIds.put(R.layout.item_auth_list_view, 15);
    layoutIds.put(R.layout.item_goods_layout, 16);
    layoutIds.put(R.layout.item_identify_view, 17);
    layoutIds.put(R.layout.item_identity_info, 18);
  }

  /**
   * Returns a new list sized for its two entries, holding a new instance of each dependency mapper
   * on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.minofen.appbasemodule.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binds a single root view. It returns null when layoutId is not in layoutIds. For a known
   * layout it throws RuntimeException if the view has no tag and IllegalArgumentException if the
   * tag is not the exact expected string, so a known layout never yields null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the root's own tag is read. Each case compares it with String.equals against the
      // expected literal, so a tag that is not a String with that exact text fails.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Worked case: layoutId R.layout.activity_contact_us gives index 1. A view tagged
          // "layout/activity_contact_us_0" gets a ContactUsBinding, while one tagged
          // "layout/activity_customer_0" throws with that tag in the message.
          if("layout/activity_contact_us_0".equals(tag)) {
            return new ContactUsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact_us is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_customer_0".equals(tag)) {
            return new CustomerListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_customer is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/activity_identity_information_0".equals(tag)) {
            return new IdentityInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_identity_information is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/activity_message_list_0".equals(tag)) {
            return new MessageListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_list is invalid. Received: " + tag);
        }
        // Binding class names do not follow the layout names: activity_person_info is bound by
        // UserInfoBinding.
        case  5: {
          if("layout/activity_person_info_0".equals(tag)) {
            return new UserInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_person_info is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/activity_qualification_certification_0".equals(tag)) {
            return new CertificationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_qualification_certification is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/activity_sign_result_layout_0".equals(tag)) {
            return new SignResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_result_layout is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/activity_sign_submit_0".equals(tag)) {
            return new SignApplyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_submit is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/activity_web_view_tool_bar_0".equals(tag)) {
            return new WebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view_tool_bar is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/fragment_homepage_0".equals(tag)) {
            return new HomeContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_homepage is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/fragment_homepage_baoa_0".equals(tag)) {
            return new HomeFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_homepage_baoa is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/fragment_myself_0".equals(tag)) {
            return new MyselfBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_myself is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/fragment_new_home_0".equals(tag)) {
            return new MainFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_home is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/fragment_search_all_0".equals(tag)) {
            return new SearchHistoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_all is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/item_auth_list_view_0".equals(tag)) {
            return new TextPairBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_auth_list_view is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/item_goods_layout_0".equals(tag)) {
            return new GoodsItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_goods_layout is invalid. Received: " + tag);
        }
        case  17: {
          if("layout/item_identify_view_0".equals(tag)) {
            return new ImageTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_identify_view is invalid. Received: " + tag);
        }
        // item_identity_info is bound by CaptchaInputBinding, another pair whose names differ.
        case  18: {
          if("layout/item_identity_info_0".equals(tag)) {
            return new CaptchaInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_identity_info is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIds has no entry for layoutId; each index stored in the table has a
    // case above that returns or throws.
    return null;
  }

  /**
   * Returns null for a null or empty array. For a known layout it throws only if the first view
   * has no tag; otherwise it also returns null, so none of this mapper's layouts is bound through
   * this path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The bindings here set no variables through BR ids, so there is no name to give.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 is the no-such-layout result here, the same value returned below for a tag that is not in
    // the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
    // The Integer is checked before unboxing, since unboxing a missing entry's null would throw
    // NullPointerException. Example: "layout/fragment_myself_0" yields R.layout.fragment_myself,
    // while "layout/fragment_myself_1" yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder class: the JVM initializes it, and so fills the map, on the first getLayoutId call
   * rather than when the mapper class loads.
   */
  private static class LayoutTagMap {
    /**
     * The keys are the exact tag strings that getDataBinder compares against, so both must change
     * together. A capacity of 18 rounds up to a 32-slot table whose 0.75 load threshold of 24
     * holds all 18 entries without a resize.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(18);
    static {
      tagToLayoutId.put("layout/activity_contact_us_0", R.layout.activity_contact_us);
      tagToLayoutId.put("layout/activity_customer_0", R.layout.activity_customer);
      tagToLayoutId.put("layout/activity_identity_information_0", R.layout.activity_identity_information);
      tagToLayoutId.put("layout/activity_message_list_0", R.layout.activity_message_list);
      tagToLayoutId.put("layout/activity_person_info_0", R.layout.activity_person_info);
      tagToLayoutId.put("layout/activity_qualification_certification_0", R.layout.activity_qualification_certification);
      tagToLayoutId.put("layout/activity_sign_result_layout_0", R.layout.activity_sign_result_layout);
      tagToLayoutId.put("layout/activity_sign_submit_0", R.layout.activity_sign_submit);
      tagToLayoutId.put("layout/activity_web_view_tool_bar_0", R.layout.activity_web_view_tool_bar);
      tagToLayoutId.put("layout/fragment_homepage_0", R.layout.fragment_homepage);
      tagToLayoutId.put("layout/fragment_homepage_baoa_0", R.layout.fragment_homepage_baoa);
      tagToLayoutId.put("layout/fragment_myself_0", R.layout.fragment_myself);
      tagToLayoutId.put("layout/fragment_new_home_0", R.layout.fragment_new_home);
      tagToLayoutId.put("layout/fragment_search_all_0", R.layout.fragment_search_all);
      tagToLayoutId.put("layout/item_auth_list_view_0", R.layout.item_auth_list_view);
      tagToLayoutId.put("layout/item_goods_layout_0", R.layout.item_goods_layout);
      tagToLayoutId.put("layout/item_identify_view_0", R.layout.item_identify_view);
      tagToLayoutId.put("layout/item_identity_info_0", R.layout.item_identity_info);
    }
  }
}
