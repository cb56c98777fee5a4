/*
 * Calls a public no-argument method, found by name and possibly inherited, on an object through
 * reflection and returns its result, boxing primitives.
 */
package common.util.reflect;

import java.lang.reflect.Method;

/**
 * 反射取值：按方法名调用目标对象的无参方法（如数据类的 component1），返回其结果
 */
public final class ReflectionLookup {

    private ReflectionLookup() {
    }

    /**
     * 没有该方法时抛出 NoSuchMethodException，调用方按失败处理
     */
    public static Object lookup(Object target, String methodName) throws Exception {
        Method method = target.getClass().getMethod(methodName);
        return method.invoke(target);
    }
}
