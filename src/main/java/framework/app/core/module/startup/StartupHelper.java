/*
 * Sets up ARouter: preInit and configure switch on its logging and stack traces only when
 * ApiEnvironment reports a test build, and init binds it to the Application.
 */
package framework.app.core.module.startup;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.appbase.ApiEnvironment;

/**
 * 启动初始化：路由框架
 */
public class StartupHelper {

    /**
     * 测试包打开路由日志
     */
    public static void preInit() {
        if (ApiEnvironment.isTestFlag()) {
            ARouter.openLog();
        }
    }

    public static void configure() {
        if (ApiEnvironment.isTestFlag()) {
            ARouter.printStackTrace();
        }
    }

    public static void init(Application application) {
        ARouter.init(application);
    }
}
