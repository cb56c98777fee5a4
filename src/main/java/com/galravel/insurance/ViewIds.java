/*
 * Holds int constants that name view ids for the app's code. The first part assigns fixed literal
 * values to letter-coded names: uppercase A to Z, each with a Zero variant, and lowercase a to z,
 * each with a Zero variant, plus a One variant for a to g only. The second part copies ids from
 * the generated R.id class under the same names R uses. Nothing here is computed at run time, and
 * every field is public static final.
 */
package com.galravel.insurance;

/**
 * Final and holding only static fields; callers read the constants directly and need no instance.
 */
public final class ViewIds {

  /**
   * The literal fields are compile-time constants. javac copies their values into every class that
   * reads them, so a changed value here takes effect in those classes only after they are
   * recompiled. Each literal field can also serve as a switch case label.
   */
  public static final int viewIdUpperA = 2131296634;

  /**
   * Each Zero field sits in a separate numeric range from its base letter. The uppercase bases run
   * from 2131296634 to 2131296846, and their Zero variants run from 2131297097 to 2131297416.
   */
  public static final int viewIdUpperAZero = 2131297097;

  /**
   * Within each series the values rise with the letter, so A is the lowest and Z the highest of
   * that series. This holds for all five literal series in the file.
   */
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

  /**
   * UpperI through UpperN are consecutive values, 2131296719 to 2131296724, while other neighbours
   * skip numbers, so the ordering implies no fixed step.
   */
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

  /**
   * UpperZZero, 2131297416, sits directly below LowerAOne, 2131297417, which is the next series in
   * value though it is declared further down.
   */
  public static final int viewIdUpperZZero = 2131297416;

  /**
   * The lowercase bases run from 2131296311 to 2131296601, below every uppercase value. Their Zero
   * variants run from 2131296850 to 2131297038, between the uppercase bases and the uppercase Zero
   * series.
   */
  public static final int viewIdLowerA = 2131296311;

  public static final int viewIdLowerAZero = 2131296850;

  /**
   * Only letters a to g have a One variant, numbered from 2131297417 to 2131297495, above every
   * other literal here. Because the five series do not overlap and each rises strictly, no two
   * literal fields share a value, so a switch over them has no duplicate labels.
   */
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

  /**
   * From h onward the lowercase letters have only a base and a Zero field, so code that names a
   * One variant for these letters will not compile.
   */
  public static final int viewIdLowerH = 2131296397;

  public static final int viewIdLowerHZero = 2131296889;

  /**
   * LowerH and LowerI are consecutive, 2131296397 and 2131296398, yet their Zero variants are 11
   * apart, 2131296889 and 2131296900, so a base value does not predict its Zero partner.
   */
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

  /**
   * LowerY jumps from 2131296493 for LowerX to 2131296586, the widest gap among the lowercase
   * bases.
   */
  public static final int viewIdLowerY = 2131296586;

  public static final int viewIdLowerYZero = 2131297037;

  public static final int viewIdLowerZ = 2131296601;

  /**
   * LowerZZero ends the lowercase Zero series at 2131297038; the next literal upward in value is
   * UpperAZero at 2131297097.
   */
  public static final int viewIdLowerZZero = 2131297038;

  /**
   * The view ids the layouts declare (res/values/ids.xml), under the names the code reads.
   */
  public static final int agreeCheckBox = com.gmfs.xs.R.id.agreeCheckBox;
  /**
   * Unlike the literals above, each of these reads R.id at its own name. A line compiles only
   * while the generated R class still has that id, and a renumbered resource is picked up on the
   * next build.
   */
  public static final int agreeLayout = com.gmfs.xs.R.id.agreeLayout;
  /**
   * Fields are kept in ASCII order of name, so a capital letter sorts before an underscore, as
   * with titleText before title_bar. This makes a missing or doubled name easy to spot.
   */
  public static final int alertDivider = com.gmfs.xs.R.id.alertDivider;
  public static final int alertMessage = com.gmfs.xs.R.id.alertMessage;
  public static final int alertNegative = com.gmfs.xs.R.id.alertNegative;
  public static final int alertPositive = com.gmfs.xs.R.id.alertPositive;
  public static final int alertTitle = com.gmfs.xs.R.id.alertTitle;
  public static final int backImage = com.gmfs.xs.R.id.backImage;
  public static final int backTipText = com.gmfs.xs.R.id.backTipText;
  public static final int bg_iv = com.gmfs.xs.R.id.bg_iv;
  public static final int btnStartAuth = com.gmfs.xs.R.id.btnStartAuth;
  public static final int certNoInput = com.gmfs.xs.R.id.certNoInput;
  public static final int certNoText = com.gmfs.xs.R.id.certNoText;
  public static final int certTypeInput = com.gmfs.xs.R.id.certTypeInput;
  public static final int closeButton = com.gmfs.xs.R.id.closeButton;
  public static final int collapsibleContent = com.gmfs.xs.R.id.collapsibleContent;
  public static final int collapsibleText = com.gmfs.xs.R.id.collapsibleText;
  public static final int companyText = com.gmfs.xs.R.id.companyText;
  public static final int contentFrame = com.gmfs.xs.R.id.contentFrame;
  public static final int contractButton = com.gmfs.xs.R.id.contractButton;
  public static final int cover = com.gmfs.xs.R.id.cover;
  public static final int daily_day = com.gmfs.xs.R.id.daily_day;
  public static final int day = com.gmfs.xs.R.id.day;
  public static final int declareText = com.gmfs.xs.R.id.declareText;
  public static final int deleteText = com.gmfs.xs.R.id.deleteText;
  public static final int detailTextView = com.gmfs.xs.R.id.detailTextView;
  public static final int editText = com.gmfs.xs.R.id.editText;
  public static final int emptyButton = com.gmfs.xs.R.id.emptyButton;
  public static final int emptyImage = com.gmfs.xs.R.id.emptyImage;
  public static final int emptyText = com.gmfs.xs.R.id.emptyText;
  public static final int flow_layout = com.gmfs.xs.R.id.flow_layout;
  public static final int frontImage = com.gmfs.xs.R.id.frontImage;
  public static final int frontTipText = com.gmfs.xs.R.id.frontTipText;
  public static final int imageViewPager = com.gmfs.xs.R.id.imageViewPager;
  public static final int indicatorText = com.gmfs.xs.R.id.indicatorText;
  public static final int inputEditText = com.gmfs.xs.R.id.inputEditText;
  public static final int insuranceTypeText = com.gmfs.xs.R.id.insuranceTypeText;
  public static final int itemConfigLayout = com.gmfs.xs.R.id.itemConfigLayout;
  public static final int itemInput = com.gmfs.xs.R.id.itemInput;
  public static final int iv_back = com.gmfs.xs.R.id.iv_back;
  public static final int iv_qrcode = com.gmfs.xs.R.id.iv_qrcode;
  public static final int loading_chinese = com.gmfs.xs.R.id.loading_chinese;
  public static final int loading_eng = com.gmfs.xs.R.id.loading_eng;
  public static final int menuIconView = com.gmfs.xs.R.id.menuIconView;
  public static final int messageDate = com.gmfs.xs.R.id.messageDate;
  public static final int messageIcon = com.gmfs.xs.R.id.messageIcon;
  public static final int messageRecyclerView = com.gmfs.xs.R.id.messageRecyclerView;
  public static final int messageSubTitle = com.gmfs.xs.R.id.messageSubTitle;
  public static final int messageTitle = com.gmfs.xs.R.id.messageTitle;
  public static final int msgTxt = com.gmfs.xs.R.id.msgTxt;
  public static final int nameInput = com.gmfs.xs.R.id.nameInput;
  public static final int outside_view = com.gmfs.xs.R.id.outside_view;
  public static final int pdf_runner = com.gmfs.xs.R.id.pdf_runner;
  public static final int pickerCancel = com.gmfs.xs.R.id.pickerCancel;
  public static final int pickerConfirm = com.gmfs.xs.R.id.pickerConfirm;
  public static final int pickerTitle = com.gmfs.xs.R.id.pickerTitle;
  public static final int posterPager = com.gmfs.xs.R.id.posterPager;
  public static final int previewIndexText = com.gmfs.xs.R.id.previewIndexText;
  public static final int priceTextView = com.gmfs.xs.R.id.priceTextView;
  public static final int productNameText = com.gmfs.xs.R.id.productNameText;
  public static final int recyclerView = com.gmfs.xs.R.id.recyclerView;
  public static final int rl_qrcode = com.gmfs.xs.R.id.rl_qrcode;
  public static final int sendCodeButton = com.gmfs.xs.R.id.sendCodeButton;
  public static final int sendCodeDivider = com.gmfs.xs.R.id.sendCodeDivider;
  public static final int submitButton = com.gmfs.xs.R.id.submitButton;
  public static final int tagLayout = com.gmfs.xs.R.id.tagLayout;
  public static final int textView = com.gmfs.xs.R.id.textView;
  public static final int tipTextView = com.gmfs.xs.R.id.tipTextView;
  public static final int titleText = com.gmfs.xs.R.id.titleText;
  /**
   * title_bar and titleText are separate R.id names with separate ids, as are tv_title, tvTitle
   * and toolbarTitle, so the field must match the exact name the layout declares.
   */
  public static final int title_bar = com.gmfs.xs.R.id.title_bar;
  public static final int toolbar = com.gmfs.xs.R.id.toolbar;
  public static final int toolbarTitle = com.gmfs.xs.R.id.toolbarTitle;
  public static final int tvCancel = com.gmfs.xs.R.id.tvCancel;
  /**
   * tvConfirm here, tv_confirm below and pickerConfirm above are three separate ids.
   */
  public static final int tvConfirm = com.gmfs.xs.R.id.tvConfirm;
  public static final int tvDesc = com.gmfs.xs.R.id.tvDesc;
  public static final int tvLabel = com.gmfs.xs.R.id.tvLabel;
  public static final int tvPrice = com.gmfs.xs.R.id.tvPrice;
  public static final int tvTitle = com.gmfs.xs.R.id.tvTitle;
  public static final int tv_back = com.gmfs.xs.R.id.tv_back;
  public static final int tv_company_name = com.gmfs.xs.R.id.tv_company_name;
  public static final int tv_confirm = com.gmfs.xs.R.id.tv_confirm;
  public static final int tv_reset = com.gmfs.xs.R.id.tv_reset;
  public static final int tv_share = com.gmfs.xs.R.id.tv_share;
  public static final int tv_title = com.gmfs.xs.R.id.tv_title;
  public static final int unreadCountText = com.gmfs.xs.R.id.unreadCountText;
  public static final int unreadDot = com.gmfs.xs.R.id.unreadDot;
  public static final int urlEditText = com.gmfs.xs.R.id.urlEditText;
  public static final int valueInput = com.gmfs.xs.R.id.valueInput;
  public static final int webView = com.gmfs.xs.R.id.webView;
  public static final int wheelContainer = com.gmfs.xs.R.id.wheelContainer;
  public static final int year = com.gmfs.xs.R.id.year;
  public static final int year_month = com.gmfs.xs.R.id.year_month;
  public static final int year_rl = com.gmfs.xs.R.id.year_rl;
}
