// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.helper;

import com.primavera.integration.client.bo.BOHelper;
import com.primavera.integration.client.bo.Store;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One helper per business-object class, looked up by simple class name; null for unknown names. */
public final class BOHelperMap {
    private static final Map<String, BOHelper<?>> HELPERS = new ConcurrentHashMap<>();

    private BOHelperMap() {
    }

    public static BOHelper getBOHelper(String className) {
        if (!Store.hasClass(className)) {
            return null;
        }
        return HELPERS.computeIfAbsent(className, n -> {
            try {
                return (BOHelper<?>) Class.forName(BOHelperMap.class.getPackageName() + "." + n + "Helper").getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                return new BOHelper<>(n);
            }
        });
    }

    public static String[] getClassNames() {
        return Store.classNames();
    }
}
