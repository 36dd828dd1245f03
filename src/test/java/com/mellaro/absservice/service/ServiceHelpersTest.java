package com.mellaro.absservice.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mellaro.absservice.common.DomainConfig;
import com.mellaro.absservice.user.User;
import com.mellaro.absservice.user.UserManager;
import com.mellaro.baseservice.service.IBaseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * HomeServiceHelper → the provider at "/app/service", PushServiceHelper without a provider, and
 * BaseServiceImpl at "/base/service".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServiceHelpersTest {

    /** ARouter with the app's generated route tables (a JVM host has no dex files to scan). */
    static void initRoutes() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // ARouter.init reads the package's versionName, so one is set before init.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        ARouter.init(app);
        // Group name to group class, filled from the generated root table.
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        ((IRouteRoot) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Root$$elrera")
                .getDeclaredConstructor().newInstance()).loadInto(groups);
        for (Class<? extends IRouteGroup> group : groups.values()) {
            // Adds every listed group, so all its paths resolve without a dex scan.
            ARouter.getInstance().addRouteGroup(group.getDeclaredConstructor().newInstance());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void homeHelperPassesUrlAndInnerInTheServiceOrder() throws Exception {
        // Route tables are global ARouter state and are loaded again for each test.
        initRoutes();
        AtomicReference<Object[]> received = new AtomicReference<>();
        // A proxy that records isNeedInterceptOutJump's arguments and answers true; every other
        // method returns null.
        IHomeService recorder = (IHomeService) Proxy.newProxyInstance(IHomeService.class.getClassLoader(),
                new Class<?>[]{IHomeService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("isNeedInterceptOutJump")) {
                        received.set(args);
                        return true;
                    }
                    return null;
                });
        // ARouter keeps one instance per provider class: the recorder stands at "/app/service".
        Field providers = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("providers");
        providers.setAccessible(true);
        ((Map<Class<?>, IProvider>) providers.get(null)).put(recorder.getClass(), recorder);
        // Points "/app/service" at the proxy class as a provider route.
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/app/service",
                RouteMeta.build(RouteType.PROVIDER, recorder.getClass(), "/app/service", "app", null, -1, Integer.MIN_VALUE)));

        assertTrue(HomeServiceHelper.isNeedInterceptOutJump(RuntimeEnvironment.getApplication(), "inner", "https://x.test/a"));
        // The helper takes (context, inner, url) but must pass (context, url, inner) to the
        // service.
        assertArrayEquals(new Object[]{RuntimeEnvironment.getApplication(), "https://x.test/a", "inner"}, received.get());
    }

    @Test
    public void baseServiceAnswersAndPushFallsBackWithoutProvider() throws Exception {
        initRoutes();
        User user = new User();
        user.uid = "42";
        UserManager.getInstance().saveUser(user);
        // Navigating to a provider path returns the provider instance.
        IBaseService base = (IBaseService) ARouter.getInstance().build("/base/service").navigation();

        assertEquals(DomainConfig.DOMAIN, base.getDomain());
        assertEquals("42", base.getUserId());
        // With no key and no push provider, both answers are the empty string.
        assertEquals("", base.getPushIdKey());
        assertEquals("", PushServiceHelper.getRegistrationId());
    }
}
