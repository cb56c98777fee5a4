/*
 * Builds a fixed, ordered list of sign-up form field configurations when the class is first
 * loaded, and lets callers pick a subset of them by code. Each ItemConfig carries a label, keys,
 * an ItemType that selects the widget, optional sub-keys, hint and error texts, and an optional
 * Checker for validation. The first three entries take their starting values from UserProfile.
 * Those values are read once, during class initialization, so later profile changes do not reach
 * these entries. filterFields hands out the shared ItemConfig objects themselves, so state stored
 * on them, such as a value set through setValue, is visible to every later caller.
 */
package com.galravel.insurance.module.sign.ui.activity;

import com.galravel.insurance.module.sign.ui.activity.Checker.Companion.ChineseNameChecker;
import com.galravel.insurance.module.sign.ui.activity.Checker.Companion.DigitsChecker;
import com.galravel.insurance.module.sign.ui.activity.Checker.Companion.EmptyChecker;
import com.galravel.insurance.module.sign.ui.activity.Checker.Companion.PhoneChecker;
import com.galravel.insurance.module.user.bean.UserProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SignFormConfig {
    /**
     * Singleton handle. The constructor is private and filterFields is static, so this instance
     * carries no state of its own.
     */
    public static final SignFormConfig INSTANCE = new SignFormConfig();

    /**
     * Fixed-size list from Arrays.asList, and its order is the order in which filterFields returns
     * items.
     */
    private static final List<ItemConfig> fields;

    static {
        // The last two arguments of each ItemConfig are the default-argument mask and its marker.
        fields = Arrays.asList(
                new ItemConfig(
                        "姓名",
                        "name",
                        "name",
                        ItemType.NOFOCUSABLEINPUT,
                        null, null, 0, false, 0, null,
                        UserProfile.getUserProfile().getUserName(),
                        null,
                        "姓名只能为汉字或英文",
                        ChineseNameChecker.INSTANCE,
                        3056, null
                ),
                new ItemConfig(
                        "身份证号", "certNo", "ID", ItemType.NOFOCUSABLEINPUT,
                        null, null, 0, false, 18, null,
                        UserProfile.getUserProfile().getCertiNo(),
                        null, null, null,
                        15088, null
                ),
                new ItemConfig(
                        "手机号", "mobile", "cellphone", ItemType.NOFOCUSABLEINPUT,
                        null, null, 2, false, 11, null,
                        UserProfile.getUserProfile().getLoginName(),
                        null,
                        "请输入正确手机号", PhoneChecker.INSTANCE,
                        2736, null
                ),
                new ItemConfig(
                        "验证码", "smsCode", "code", ItemType.SEND,
                        null, null, 2, false, 0, null, null,
                        "cellphone",
                        "请输入正确验证码", DigitsChecker.INSTANCE,
                        1968, null
                ),
                new ItemConfig(
                        "学历",
                        "degree",
                        "education",
                        ItemType.ORGANIZATION,
                        null,
                        "请选择您的学历",
                        0, false, 0, null, null, null,
                        "请选择学历",
                        null,
                        12240, null
                ),
                new ItemConfig(
                        "政治面貌",
                        "politics",
                        "politicalOrientation",
                        ItemType.ORGANIZATION,
                        null,
                        "请选择您的政治面貌",
                        0, false, 0, null, null, null,
                        "请选择政治面貌",
                        null,
                        12240, null
                ),
                new ItemConfig(
                        "居住地",
                        "NATIONAL_REGION_CODE", // province,city,town
                        "residence",
                        ItemType.ADDRESS,
                        new String[]{"province", "city", "town"},
                        "请选择你的居住地",
                        0, false, 0, null, null, null,
                        "请选择居住地址",
                        null,
                        12224, null
                ),
                new ItemConfig(
                        "邀请人姓名",
                        "inviterName",
                        "inviterName",
                        ItemType.INPUT,
                        null,
                        "您的邀请人必须已加入",
                        0, false, 0, null, null, null,
                        "姓名只能为汉字或英文，请输入正确的姓名",
                        ChineseNameChecker.INSTANCE.and(EmptyChecker.INSTANCE.not()),
                        4048, null
                ),
                new ItemConfig(
                        "邀请人手机号",
                        "inviterMobile",
                        "inviterCellphone",
                        ItemType.INPUT,
                        null,
                        "请输入邀请人手机号",
                        2, false, 0, null, null, null,
                        "请输入正确的手机号码",
                        PhoneChecker.INSTANCE,
                        3984, null
                ),
                new ItemConfig(
                        "所属机构",
                        "ORGANIZATION",
                        "organization",
                        ItemType.NOFOCUSABLEINPUT,
                        new String[]{"agencyCode", "agencyName", "agencyId"},
                        "请选择你的所属机构",
                        0, false, 0, null, null, null,
                        "请选择所属机构",
                        null,
                        12096, null
                )
        );
    }

    /**
     * Private, so INSTANCE is the only instance that can exist.
     */
    private SignFormConfig() {
    }

    /**
     * Returns a new list of the configured items whose code appears in codes, kept in
     * configuration order rather than in the order of codes. For example, a codes list that names
     * a later field before an earlier one still yields the earlier one first. A null or empty
     * codes gives an empty list, and unknown codes are ignored. Duplicates in codes do not
     * duplicate items, because the loop walks fields only once.
     */
    public static List<ItemConfig> filterFields(List<String> codes) {
        if (fields == null) {
            return null;
        }
        List<ItemConfig> filtered = new ArrayList<>();
        for (ItemConfig item : fields) {
            // The null check on codes sits inside the loop, so a null argument simply matches
            // nothing.
            if (codes != null && codes.contains(item.getCode())) {
                filtered.add(item);
            }
        }
        return filtered;
    }
}
