package com.galravel.insurance;

/**
 * Holds fixed int constants.
 */
public final class ViewIds {

  /**
   * Being static final primitives, these values are copied into the classes that use them when
   * those are compiled. Changing a value here has no effect on already compiled callers until they
   * are compiled again.
   */
  public static final int viewIdUpperA = 2131296634;

  public static final int viewIdUpperAZero = 2131297097;

  public static final int viewIdUpperB = 2131296652;

  public static final int viewIdUpperBZero = 2131297110;

  public static final int viewIdUpperC = 2131296653;

  public static final int viewIdUpperCZero = 2131297135;

  public static final int viewIdUpperD = 2131296655;

  public static final int viewIdUpperDZero = 2131297155;

  public static final int viewIdUpperE = 2131296657;

  public static final int viewIdUpperEZero = 2131297156;

  public static final int viewIdUpperF = 2131296670;

  public static final int viewIdUpperFZero = 2131297157;

  public static final int viewIdUpperG = 2131296677;

  public static final int viewIdUpperGZero = 2131297171;

  public static final int viewIdUpperH = 2131296695;

  public static final int viewIdUpperHZero = 2131297191;

  public static final int viewIdUpperI = 2131296719;

  public static final int viewIdUpperIZero = 2131297192;

  public static final int viewIdUpperJ = 2131296720;

  public static final int viewIdUpperJZero = 2131297197;

  public static final int viewIdUpperK = 2131296721;

  public static final int viewIdUpperKZero = 2131297217;

  public static final int viewIdUpperL = 2131296722;

  public static final int viewIdUpperLZero = 2131297218;

  public static final int viewIdUpperM = 2131296723;

  public static final int viewIdUpperMZero = 2131297227;

  public static final int viewIdUpperN = 2131296724;

  public static final int viewIdUpperNZero = 2131297228;

  public static final int viewIdUpperO = 2131296729;

  public static final int viewIdUpperOZero = 2131297229;

  public static final int viewIdUpperP = 2131296744;

  public static final int viewIdUpperPZero = 2131297273;

  public static final int viewIdUpperQ = 2131296745;

  public static final int viewIdUpperQZero = 2131297302;

  public static final int viewIdUpperR = 2131296758;

  public static final int viewIdUpperRZero = 2131297349;

  public static final int viewIdUpperS = 2131296797;

  public static final int viewIdUpperSZero = 2131297350;

  public static final int viewIdUpperT = 2131296811;

  public static final int viewIdUpperTZero = 2131297351;

  public static final int viewIdUpperU = 2131296815;

  public static final int viewIdUpperUZero = 2131297353;

  public static final int viewIdUpperV = 2131296816;

  public static final int viewIdUpperVZero = 2131297356;

  public static final int viewIdUpperW = 2131296817;

  public static final int viewIdUpperWZero = 2131297389;

  public static final int viewIdUpperX = 2131296839;

  public static final int viewIdUpperXZero = 2131297390;

  public static final int viewIdUpperY = 2131296841;

  public static final int viewIdUpperYZero = 2131297403;

  public static final int viewIdUpperZ = 2131296846;

  public static final int viewIdUpperZZero = 2131297416;

  /**
   * The lower-case names follow the same pattern, with an extra "One" variant for a through g.
   * Every value in this class is distinct, so no two names share an id.
   */
  public static final int viewIdLowerA = 2131296311;

  public static final int viewIdLowerAZero = 2131296850;

  public static final int viewIdLowerAOne = 2131297417;

  public static final int viewIdLowerB = 2131296328;

  public static final int viewIdLowerBZero = 2131296852;

  public static final int viewIdLowerBOne = 2131297470;

  public static final int viewIdLowerC = 2131296329;

  public static final int viewIdLowerCZero = 2131296861;

  public static final int viewIdLowerCOne = 2131297472;

  public static final int viewIdLowerD = 2131296330;

  public static final int viewIdLowerDZero = 2131296862;

  public static final int viewIdLowerDOne = 2131297477;

  public static final int viewIdLowerE = 2131296336;

  public static final int viewIdLowerEZero = 2131296880;

  public static final int viewIdLowerEOne = 2131297480;

  public static final int viewIdLowerF = 2131296348;

  public static final int viewIdLowerFZero = 2131296882;

  public static final int viewIdLowerFOne = 2131297488;

  public static final int viewIdLowerG = 2131296370;

  public static final int viewIdLowerGZero = 2131296883;

  public static final int viewIdLowerGOne = 2131297495;

  public static final int viewIdLowerH = 2131296397;

  public static final int viewIdLowerHZero = 2131296889;

  public static final int viewIdLowerI = 2131296398;

  public static final int viewIdLowerIZero = 2131296900;

  public static final int viewIdLowerJ = 2131296412;

  public static final int viewIdLowerJZero = 2131296931;

  public static final int viewIdLowerK = 2131296418;

  public static final int viewIdLowerKZero = 2131296937;

  public static final int viewIdLowerL = 2131296420;

  public static final int viewIdLowerLZero = 2131296938;

  public static final int viewIdLowerM = 2131296424;

  public static final int viewIdLowerMZero = 2131296939;

  public static final int viewIdLowerN = 2131296434;

  public static final int viewIdLowerNZero = 2131296941;

  public static final int viewIdLowerO = 2131296448;

  public static final int viewIdLowerOZero = 2131296943;

  public static final int viewIdLowerP = 2131296452;

  public static final int viewIdLowerPZero = 2131296946;

  public static final int viewIdLowerQ = 2131296458;

  public static final int viewIdLowerQZero = 2131296947;

  public static final int viewIdLowerR = 2131296469;

  public static final int viewIdLowerRZero = 2131296953;

  public static final int viewIdLowerS = 2131296470;

  public static final int viewIdLowerSZero = 2131296973;

  public static final int viewIdLowerT = 2131296479;

  public static final int viewIdLowerTZero = 2131296974;

  public static final int viewIdLowerU = 2131296488;

  public static final int viewIdLowerUZero = 2131296980;

  public static final int viewIdLowerV = 2131296491;

  public static final int viewIdLowerVZero = 2131296987;

  public static final int viewIdLowerW = 2131296492;

  public static final int viewIdLowerWZero = 2131297006;

  public static final int viewIdLowerX = 2131296493;

  public static final int viewIdLowerXZero = 2131297010;

  public static final int viewIdLowerY = 2131296586;

  public static final int viewIdLowerYZero = 2131297037;

  public static final int viewIdLowerZ = 2131296601;

  public static final int viewIdLowerZZero = 2131297038;
}
