/*
 * Converts text to lowercase, toneless pinyin one character at a time. It uses a single shared
 * instance whose output format is configured once in the private constructor.
 */
package com.galravel.insurance.module.user.ui.activity;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（小写、无声调），用于联系人的首字母和搜索；非汉字原样保留。
 */
public class PinyinUtil {

    private static final PinyinUtil INSTANCE = new PinyinUtil();

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinUtil() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 女 becomes "nv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static PinyinUtil getInstance() {
        return INSTANCE;
    }

    public String toPinyin(String source) {
        StringBuilder sb = new StringBuilder();
        // A null source throws here, because toCharArray is called on it.
        for (char c : source.toCharArray()) {
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // Only the first reading pinyin4j lists is used, and syllables are joined with no
            // separator. Characters without a reading, such as letters and digits, are copied
            // unchanged, so "李a1" gives "lia1".
            sb.append(pinyins == null || pinyins.length == 0 ? String.valueOf(c) : pinyins[0]);
        }
        return sb.toString();
    }
}
