/*
 * Static helpers for three jobs: the MD5 hex of an installed package's first signing certificate,
 * a per-index click throttle kept in a static map, and a password rule check. getSignatureMd5
 * reads the package's signatures through getSignatures and hashes the first one with toMd5Hex.
 */
package com.galravel.insurance.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SecurityUtils {

  private static final String TAG = "d";
  /**
   * Holds the last allowed click time for each index; it is shared by all callers for the life of
   * the process and is never cleared.
   */
  private static Map<Integer,Long> clickTimes = new HashMap<>();
  private static long lastTimestamp = 0;

  private static final String toMd5Hex( byte[] arg ) {
    char[] hexChar = { '0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f' };
    try {
      java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
      md.update( arg );
      byte[] bytes = md.digest();
      int j = bytes.length;
      char[] ch = new char[j*2];
      int k = 0;
      for( int i=0; i<j; i++ ) {
        byte ii = bytes[i];
        // Writes the high nibble, then the low nibble, each masked to 0-15, so a negative byte
        // still indexes the table: 0xA3 gives 'a' then '3', and the 16-byte digest becomes 32
        // lowercase characters.
        ch[k++] = hexChar[ ii>>>4 & 0xf ];
        ch[k++] = hexChar[ ii & 0xf ];
      }
      String result = new String( ch );
      return result;
    } catch( java.lang.Exception e ) {
      // Returns null if the MD5 algorithm is unavailable.
      return null;
    }
  }


  private static Signature[] getSignatures(Context context, String packageName) {
    if((packageName == null) || (packageName.length() == 0))
      return null;
    PackageManager pm = context.getPackageManager();
    PackageInfo packageInfo = null;

    try {
      packageInfo = pm.getPackageInfo( packageName,
          PackageManager.GET_SIGNATURES );
    } catch( PackageManager.NameNotFoundException e ) {
      return null;
    }
    if( packageInfo == null ) {
      return null;
    }
    return packageInfo.signatures;
  }

  public static String getSignatureMd5( Context context, String packageName) {
    // A null context is rejected with an Error rather than a null result; an empty or unknown
    // package name, or no signatures, gives null.
    if (context == null)
      throw new java.lang.IllegalAccessError("Context is null!!!");
    Signature[] chars= getSignatures(context, packageName );
    if( chars == null || chars.length == 0 )
      return null;
    if( chars.length > 0 ) {
      // Only the first signature is hashed.
      return toMd5Hex( chars[0].toByteArray());
    }
    return null;
  }

  /**
   * 点击间隔，配置必须大于此值才允许执行
   */
  private static final int MIN_CLICK_DELAY_TIME = 2000;

  /**
   *
   * @return 该index首次点击或距上次点击超过间隔时返回true
   */
  public static boolean isClickAllowed(int index) {
    Log.i(TAG,"index:"+index);
    long curClickTime = System.currentTimeMillis();//当前时间戳
    boolean flag = true; //默认是可以点击的
    if(!clickTimes.containsKey(index)) { // 该index没点击过
      //如果没有点击过的话，就设为可以点击的状态
      Log.i(TAG,"first click");
      clickTimes.put(index,curClickTime);
      flag = true;
    }else { //点击过
      // Refused clicks do not update the stored time, so the 2000 ms window counts from the last
      // allowed click: allowed at t=0, refused at 1500, allowed at 2000.
      long interval = curClickTime - clickTimes.get(index);
      Log.i(TAG,"curClickTime:"+curClickTime+"---"+clickTimes.get(index)+"---"+interval);
      if(interval >= MIN_CLICK_DELAY_TIME) { //超过点击间隔了
        clickTimes.put(index,curClickTime);
        flag = true;
      }else { //还没超过点击间隔
        flag = false;
      }

    }

    return flag;
  }


  public static boolean isValidPassword(String password) {
    // 检查字符串的每个字符是否是数字或字母
    boolean containsDigit = false;
    boolean containsLetter = false;
    // Character.isDigit and isLetter also accept non-ASCII digits and letters; the regex below
    // then rejects those, because its character class is ASCII only.
    for (int i = 0; i < password.length(); i++) {
      if (Character.isDigit(password.charAt(i))) {
        containsDigit = true;
      } else if (Character.isLetter(password.charAt(i))) {
        containsLetter = true;
      }
    }
    // 判断是否同时包含数字和字母
    if (!containsDigit || !containsLetter) {
      return false;
    }


    // 正则表达式：6到20位字母、数字或符号
    String regex = "^[a-zA-Z0-9`~!@#$%^&*()+\\-_=\\[\\]{}:;<>,.?/]{6,20}$";

    // 匹配字符串
    return password.matches(regex);
  }



}
