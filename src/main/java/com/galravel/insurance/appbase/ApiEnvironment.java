/*
 * Keeps the app's current server environment and derives from it the commander API address and the
 * H5 page address. A static initializer fills two maps from environment name to address, using the
 * constant build-flag methods to decide which brand's names exist. setEnv records a name and
 * resolves baseUrl from the commander map, and the H5 and API getters read these fields, though a
 * set insurance.server.url system property overrides both. AppInitializer calls selectDefaultEnv
 * at start-up, which normally picks the first environment, since the static block only selects one
 * on a test build.
 */
package com.galravel.insurance.appbase;

import android.text.TextUtils;

import com.galravel.insurance.api2.ApiManager;
import com.minofen.appbasemodule.prefs.PreferenceStore;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 环境选择
 */
public class ApiEnvironment {

    /**
     * Name of the selected environment; null until setEnv runs, either from the static block on a
     * test build or from selectDefaultEnv.
     */
    static String currentEnv ;
    /**
     * Environment name to commander server address; setEnv resolves baseUrl from here, and its key
     * set is what getEnvNames and findNextEnv walk through.
     */
    static Map<String, String> commanderUrls = new HashMap<>();
    /**
     * Environment name to H5 page address, keyed by the same names as commanderUrls; getH5BaseUrl
     * yields null for a name with no entry when no system property is set.
     */
    static Map<String, String> h5Urls = new HashMap<>();

    /**
     * Commander address for currentEnv, or setBaseUrl's fixed fallback; getApiUrl appends the API
     * path to it.
     */
    public static String baseUrl ;

    /**
     * 系统属性：设置后，接口和 H5 都改用这个服务器地址（如 http://127.0.0.1:8080），优先于所选环境。
     * 测试和启动器用它把应用指向本机的替身服务器。
     */
    public static final String SERVER_URL_PROPERTY = "insurance.server.url";
    static {
        // A test build registers only its single test entry and selects it at once; with the test
        // flag also on, the stored name from getConfiguredValue is selected instead.
        if (isTestBuild()) {
            commanderUrls.put("test", "https://commander-test.vendor-net.example");
            h5Urls.put("test", "https://h5-test.vendor-net.example");
            if (isTestFlag()) {
                String buildType = getConfiguredValue("test");
                setEnv(buildType);
            } else {
                setEnv("test");
            }
        }

        // On a non-test build currentEnv is still null here, HashMap.get(null) finds nothing and
        // setBaseUrl falls back to its default, so baseUrl is non-null once the class is loaded.
        setBaseUrl(commanderUrls.get(currentEnv));

        // Only the first matching flag's branch runs; with the constants below isDefaultBuild is
        // true, so the default brand's four names are registered in each map and the later
        // branches are not taken.
        if (isDefaultBuild()) {
            commanderUrls.put("xinshan_dev", "http://203.0.113.10:8061");
            commanderUrls.put("xinshan_tes", "https://default-commander-test.vendor-net.example");
            commanderUrls.put("xinshan_prd", "https://commander.default-brand.example");
            commanderUrls.put("xinshan_uat", "https://commander-uat.default-brand.example");

            h5Urls.put("xinshan_dev", "http://203.0.113.10:8061");
            h5Urls.put("xinshan_tes", "https://default-h5-test.vendor-net.example");
            h5Urls.put("xinshan_prd", "https://h5.default-brand.example");
            h5Urls.put("xinshan_uat", "https://h5-uat.default-brand.example");

        } else if (isBlueBuild()) {
            commanderUrls.put("anlan_prd", "https://commander.blue-brand.example");
            commanderUrls.put("anlan_TEST", "https://commander-test.blue-brand.example");

            h5Urls.put("anlan_prd", "https://h5.blue-brand.example");
            h5Urls.put("anlan_TEST", "https://h5-test.blue-brand.example");

        } else if (isGreenBuild()) {
            commanderUrls.put("weifeng_prd", "https://commander.green-brand.example");
            commanderUrls.put("weifeng_test", "https://commander-test.green-brand.example");

            h5Urls.put("weifeng_prd", "https://h5.green-brand.example");
            h5Urls.put("weifeng_test", "https://h5-test.green-brand.example");

        } else if (isOrangeBuild()) {
            commanderUrls.put("lejian_TEST", "https://api.dev.orange-brand.example");
            commanderUrls.put("lejian_prd", "https://api.orange-brand.example");

            h5Urls.put("lejian_TEST", "https://m.dev.orange-brand.example");
            h5Urls.put("lejian_prd", "https://m.orange-brand.example");

        } else if (isPurpleBuild()) {
            commanderUrls.put("huarun_dev", "https://dev-commander.purple-brand.example");
            commanderUrls.put("huarun_sit", "https://sit-commander.purple-brand.example");
            commanderUrls.put("huarun_uat", "https://uat-commander.purple-brand.example");
            commanderUrls.put("huarun_prd", "https://prd-commander.purple-brand.example");

            h5Urls.put("huarun_dev", "https://dev-h5.purple-brand.example");
            h5Urls.put("huarun_sit", "https://sit-h5.purple-brand.example");
            h5Urls.put("huarun_uat", "https://uat-h5.purple-brand.example");
            h5Urls.put("huarun_prd", "https://prd-h5.purple-brand.example");

        } else if (isRedBuild()) {
            commanderUrls.put("leigen_tes", "https://app-test.red-brand.example");
            commanderUrls.put("leigen_PRD", "https://commander.red-brand.example");

            h5Urls.put("leigen_tes", "https://app-test.red-brand.example");
            h5Urls.put("leigen_PRD", "https://app.red-brand.example");

        } else if (isTealBuild()) {
            commanderUrls.put("haida_test", "https://commander-test.teal-brand.example");
            commanderUrls.put("haida_prd", "https://commander.teal-brand.example");

            h5Urls.put("haida_test", "https://h5-test.teal-brand.example");
            h5Urls.put("haida_prd", "https://h5.teal-brand.example");

        } else if (isYellowBuild()) {
            commanderUrls.put("jiangebao_prd", "https://commander-shared.vendor-net.example");

            h5Urls.put("jiangebao_prd", "https://h5-shared.vendor-net.example");

        } else if (isSilverBuild()) {
            commanderUrls.put("ybxk_prd", "https://commander-shared.vendor-net.example");
            h5Urls.put("ybxk_prd", "https://h5-shared.vendor-net.example");
            commanderUrls.put("ybxk_test", "http://commander.test.vendor-tech.example");
            h5Urls.put("ybxk_test", "http://h5.test.vendor-tech.example");

        } else if (isGoldBuild()) {
            commanderUrls.put("paipai_test", "https://commander-test.gold-brand.example");
            commanderUrls.put("paipai_prd", "https://commander.gold-brand.example");

            h5Urls.put("paipai_test", "https://h5-test.gold-brand.example");
            h5Urls.put("paipai_prd", "https://h5.gold-brand.example");

        } else if (isInHouseBuild()) {
            commanderUrls.put("baoa_tes", "https://web-test.vendor-web.example");
            commanderUrls.put("baoa_dev", "https://web-dev.vendor-web.example");
            commanderUrls.put("baoa_pre", "https://web-pre.vendor-web.example");
            commanderUrls.put("baoa_prev1", "https://commander.vendor-net.example");
            commanderUrls.put("baoa_demo", "https://demo-commander-test.vendor-web.example");
            commanderUrls.put("baoa_prd", "https://web.vendor-web.example");

            h5Urls.put("baoa_tes", "https://web-test.vendor-web.example");
            h5Urls.put("baoa_dev", "https://web-dev.vendor-web.example");
            h5Urls.put("baoa_pre", "https://web-pre.vendor-web.example");
            h5Urls.put("baoa_prev1", "https://h5.vendor-net.example");
            h5Urls.put("baoa_demo", "https://demo-h5-test.vendor-web.example");
            h5Urls.put("baoa_prd", "https://web.vendor-web.example");
        }
    }

    /**
     * The name is stored and baseUrl resolved before ApiManager.release() is called, so baseUrl
     * already holds the new address at that point. An unregistered name, such as prd in the
     * default build, leaves baseUrl at setBaseUrl's fallback while currentEnv still holds that
     * name.
     */
    public static void setEnv(String env) {
        currentEnv = env;
        setBaseUrl(commanderUrls.get(env));
        ApiManager.release();
    }

    /**
     * Null and empty input both map to the fixed default commander address, so a failed map lookup
     * can be passed straight in.
     */
    private static void setBaseUrl(String url) {
        baseUrl = TextUtils.isEmpty(url) ? "https://commander.default-brand.example" : url;
    }

    /**
     * 获取已配置的环境名称
     */
    private static String getConfiguredValue(String key) {
        // Reads through PreferenceStore under a fixed preference key, passing the caller's
        // environment name as the second argument.
        return PreferenceStore.INSTANCE.getString("default_build_typexinshao", key);
    }

    /**
     * 返回当前环境名称
     */
    public static String getCurrentEnv() {
        return currentEnv;
    }

    /**
     * 获取环境名称
     */
    public static Set<String> getEnvNames() {
        Set<String> found = commanderUrls.keySet();
        found.remove("prd");
        return found;
    }

    /**
     * 应用默认构建状态
     */
    @Deprecated
    public static void selectDefaultEnv() {
        // Chooses the production name of the first brand whose flag is set; with the current
        // constants that is xinshan_prd. If no flag matched, the choice would stay null and setEnv
        // would be skipped below.
        String defaultBuildType = null;
        if (isDefaultBuild()) {
            defaultBuildType = "xinshan_prd";
        } else if (isYellowBuild()) {
            defaultBuildType = "jiangebao_prd";
        } else if (isBlueBuild()) {
            defaultBuildType = "anlan_prd";
        } else if (isRedBuild()) {
            defaultBuildType = "leigen_PRD";
        } else if (isOrangeBuild()) {
            defaultBuildType = "lejian_prd";
        } else if (isPurpleBuild()) {
            defaultBuildType = "huarun_prd";
        } else if (isTealBuild()) {
            defaultBuildType = "haida_prd";
        } else if (isGreenBuild()) {
            defaultBuildType = "weifeng_prd";
        } else if (isSilverBuild()) {
            defaultBuildType = "ybxk_prd";
        } else if (isGoldBuild()) {
            defaultBuildType = "paipai_prd";
        } else if (isInHouseBuild()) {
            defaultBuildType = "baoa_prd";
        }
        // The test flag replaces that choice with the value from getConfiguredValue for a
        // per-brand name; isTestFlag returns false, so this block is skipped in this build.
        if (isTestFlag()) {
            if (isDefaultBuild()) {
                defaultBuildType = getConfiguredValue("xinshan_tes");
            } else if (isBlueBuild()) {
                defaultBuildType = getConfiguredValue("anlan_TEST");
            } else if (isGoldBuild()) {
                defaultBuildType = getConfiguredValue("paipai_test");
            } else if (isSilverBuild()) {
                defaultBuildType = getConfiguredValue("ybxk_prd");
            } else if (isYellowBuild()) {
                defaultBuildType = getConfiguredValue("jiangebao_prd");
            } else if (isGreenBuild()) {
                defaultBuildType = getConfiguredValue("weifeng_test");
            } else if (isRedBuild()) {
                defaultBuildType = getConfiguredValue("leigen_tes");
            } else if (isPurpleBuild()) {
                defaultBuildType = getConfiguredValue("huarun_sit");
            } else if (isOrangeBuild()) {
                defaultBuildType = getConfiguredValue("lejian_TEST");
            } else if (isTealBuild()) {
                defaultBuildType = getConfiguredValue("haida_prd");
            } else if (isInHouseBuild()) {
                defaultBuildType = getConfiguredValue("baoa_tes");
            }
        }


        // A null choice leaves currentEnv and baseUrl as the static block left them.
        if (defaultBuildType != null) {
            ApiEnvironment.setEnv(defaultBuildType);
        }

    }

    public static String getH5BaseUrl() {
        // System.getProperty returns the insurance.server.url property when set, otherwise the H5
        // address for currentEnv; each path getter below appends its own path to this, e.g.
        // getTrainUrl returns the chosen base followed by /index/train.
        return System.getProperty(SERVER_URL_PROPERTY, h5Urls.get(getCurrentEnv()));
    }

    public static String getH5Url() {
        return getH5BaseUrl();
    }

    public static String getEnvironmentName() {
        return getCurrentEnv();
    }

    public static String getPolicyQueryUrl() {
        return getH5BaseUrl() + "/index/policyquery/";
    }

    public static String getImgUploadUrl() {
        return getH5BaseUrl() + "/index/imgUpload/";
    }

    public static String getUploadImageUrl() {
        return getImgUploadUrl();
    }

    public static String getInformationFillUrl() {
        return getH5BaseUrl() + "/index/informationFill/";
    }

    public static String getAgreementsUrl() {
        return getH5BaseUrl() + "/index/agreements";
    }

    public static String getAgreeMentsUrl() {
        return getAgreementsUrl();
    }

    public static String getTrainUrl() {
        return getH5BaseUrl() + "/index/train";
    }

    public static String getExaminationUrl() {
        return getTrainUrl();
    }

    public static String getUserAgreementUrl() {
        return getH5BaseUrl() + "/useragree";
    }

    public static String getApiUrl() {
        // Same override as getH5BaseUrl but falling back to baseUrl, with /api/app/ always
        // appended.
        return System.getProperty(SERVER_URL_PROPERTY, baseUrl) + "/api/app/" ;
    }


    public static String getNextEnv() {
        return findNextEnv(false);
    }

    /**
     * Returns the name after currentEnv in the key set's iteration order, wrapping round to the
     * first; bool means the previous element was the current one. With order [a, b, c]: current b
     * sets bool at b and returns c; current c leaves bool true after the loop, and the recursive
     * call, starting with bool true, returns a. A null or unregistered currentEnv gives null.
     */
    private static String findNextEnv(boolean bool) {
        String current = ApiEnvironment.getCurrentEnv();

        Set<String> envSet = getEnvNames();

        if (envSet.contains(current)) {
            // The order is whatever the HashMap's key set yields, not the order the static block
            // inserted the names.
            for (String e : envSet) {
                if (bool) {
                    return e;
                }
                bool = e.equals(current);
            }
            if (bool) {
                return findNextEnv(bool);
            }
        }
        return null;
    }

    public static String getEnvPrefix(){
        // Takes the last three characters of currentEnv, so it must be set and at least three
        // characters long or substring throws. xinshan_tes gives tes and so tes_, xinshan_uat
        // gives uat_, while huarun_sit, leigen_PRD and anlan_TEST (EST) match no case and give
        // prd_, as the switch compares case-sensitively.
        String suffix = ApiEnvironment.getCurrentEnv().substring(ApiEnvironment.getCurrentEnv().length() - 3, ApiEnvironment.getCurrentEnv().length() -1)+ ApiEnvironment.getCurrentEnv().charAt(ApiEnvironment.getCurrentEnv().length() -1);
        switch (suffix) {
            case "tes":
                return "tes_";
            case "uat":
                return "uat_";
            case "dev":
                return "dev_";
            default:
                return "prd_";
        }
    }

    /**
     * Constant read by the static block, selectDefaultEnv, isShowEnvironment and
     * AppBaseApplication.init for debug logging; returning true would make start-up select the
     * stored environment name.
     */
    public static boolean isTestFlag() {
        return false;
    }

    public static boolean isTestBuild() {
        return false;
    }

    /**
     * The only brand flag returning true, so the default brand's environments and xinshan_prd are
     * chosen and isCustomBuild is true.
     */
    public static boolean isDefaultBuild() {
        return true;
    }

    public static boolean isYellowBuild() {
        return false;
    }

    public static boolean isPurpleBuild() {
        return false;
    }

    public static boolean isSilverBuild() {
        return false;
    }

    public static boolean isBlueBuild() {
        return false;
    }

    public static boolean isRedBuild() {
        return false;
    }

    public static boolean isOrangeBuild() {
        return false;
    }

    public static boolean isTealBuild() {
        return false;
    }

    public static boolean isGreenBuild() {
        return false;
    }

    public static boolean isGoldBuild() {
        return false;
    }

    public static boolean isInHouseBuild() {
        return false;
    }

    // 以下为各品牌版本的功能开关，取值为默认（xinshan）版本的取值

    public static boolean isHuarunBuild() {
        return isPurpleBuild();
    }

    public static boolean isPaipaiBuild() {
        return isGoldBuild();
    }

    public static boolean isSecondFlavor() {
        return isBlueBuild();
    }

    public static boolean isPartnerBuild() {
        return false;
    }

    public static boolean isAgencyBuild() {
        return false;
    }

    public static boolean isBrokerBuild() {
        return false;
    }

    public static boolean isChannelBuild() {
        return false;
    }

    public static boolean isResellerBuild() {
        return false;
    }

    /**
     * 消息大类 11（公告）和 13（新薪源）有专门页面
     */
    public static boolean isCustomBuild() {
        // Follows isDefaultBuild, so it is true in this build.
        return isDefaultBuild();
    }

    public static boolean isAnnouncementEnabled() {
        return true;
    }

    public static boolean isDirectLoginBuild() {
        return false;
    }

    public static boolean isHostCheckEnabled() {
        return true;
    }

    public static boolean isLicenseEnabled() {
        return false;
    }

    public static boolean isLinkShareEnabled() {
        return true;
    }

    public static boolean isMomentsSwitchEnabled() {
        return false;
    }

    public static boolean isLoadingPageBuild() {
        return true;
    }

    public static boolean isLoadingPageEnabled() {
        return isLoadingPageBuild();
    }

    /**
     * 以下四项各自对应一个品牌的协议文件和签名，默认版本都不用
     */
    public static boolean isLocalAgreementBuild() {
        return false;
    }

    public static boolean isRemoteAgreementBuild() {
        return false;
    }

    public static boolean isPdfPrivacyBuild() {
        return false;
    }

    public static boolean isSignatureCheckedBuild() {
        return false;
    }

    public static boolean isProductLinkFromServer() {
        return true;
    }

    public static boolean isShowEnvironment() {
        return isTestFlag();
    }

    public static boolean isSingleGuideBuild() {
        return false;
    }

    public static boolean isTipsHighlighted() {
        return false;
    }

    public static boolean useUnreadCountBadge() {
        return false;
    }

    public static boolean useWebIdentify() {
        return false;
    }
}
