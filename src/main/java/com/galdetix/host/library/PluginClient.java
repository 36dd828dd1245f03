/*
 * Per-package facade a host uses to install a plugin on a background thread and then reach into
 * the installed plugin: its context, class loader, resources, services, activities and key-based
 * bridge objects. Each accessor first calls checkAndQueryPlugin, which fetches the PluginInfo from
 * PluginInstaller and keeps it once it is non-null. Until a lookup succeeds, every call queries
 * again; after that, the cached value is reused. The Project looked up at construction only gates
 * install, while update checks, statistic listeners and the package-cache flag are forwarded to
 * static helpers keyed by the package name.
 */
package com.galdetix.host.library;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.text.TextUtils;

import com.galdetix.host.library.imp.IDecryptService;
import com.galdetix.host.library.upgrade.DefaultDecryptService;
import com.galdetix.host.library.upgrade.PluginPatchManager;
import com.galdetix.host.library.upgrade.PluginUpgradeChecker;
import com.galdetix.host.library.toolkit.Logger;
import com.galdetix.host.library.toolkit.PluginStateStore;
import com.galdetix.plugin.api.IBridgeProvider;
import com.galdetix.plugin.api.NotProguard;
import com.galdetix.plugin.api.plugin.IPluginSetupBridge;

/**
 * 客户端接口，用于安装插件、获取插件上下文、启动插件组件等
 */
@NotProguard
public class PluginClient {
    /**
     * Resolved once in the constructor; if it is null, install does nothing and never calls its
     * callback.
     */
    private Project mProject;
    /**
     * Lazily filled cache that stays null while no plugin info is found; this class never clears
     * it once set, so later lookups return the same object.
     */
    private PluginInfo mPluginInfo;
    private String mPackageName;

    /**
     * Package-private, so instances are created from within this package, and the project lookup
     * happens here rather than on each install.
     */
    PluginClient(String packageName) {
        mPackageName = packageName;
        mProject = PluginManager.getProject(packageName);
    }

    /**
     * Only a null value triggers a query, so a failed lookup is retried on the next call while a
     * successful one is kept.
     */
    private void checkAndQueryPlugin(){
        // 尚未查询过插件信息
        if (null == mPluginInfo) {
            mPluginInfo = PluginInstaller.getPluginInfo(mPackageName);
        }
    }

    // 获取默认的解密服务
    private IDecryptService defaultDecryptService() {
        return new DefaultDecryptService();
    }

    /**
     * 通过插件上下文绑定 Service
     */
    public boolean bindService(Intent service, ServiceConnection connection, int flags){
        checkAndQueryPlugin();
        // Both the info and its context must be present; otherwise false is returned without
        // binding and the connection is never invoked.
        if (null != mPluginInfo && null != mPluginInfo.context) {
            return mPluginInfo.context.bindService(service, connection, flags);
        }
        return false;
    }

    /**
     * 检查插件是否有更新
     */
    public void checkUpdate(){
        PluginUpgradeChecker.checkForUpdate(mPackageName);
        // Records the check right after requesting it, which resets the clock that
        // checkUpdateInterval compares against.
        PluginStateStore.markChecked(mPackageName);
    }

    /**
     * 距上次检查超过 interval 毫秒时检查插件是否有更新
     * @param interval 间隔时间（毫秒）
     */
    public void checkUpdateInterval(long interval){
        // The comparison is strict. With the last check at 1000 ms, now at 5000 ms and an interval
        // of 3000 ms, 4000 > 3000, so a check runs; an interval of exactly 4000 would skip it.
        if(System.currentTimeMillis() - PluginStateStore.getLastCheckTime(mPackageName) > interval){
            checkUpdate();
        }
    }

    /**
     * 获取插件类加载器
     */
    public ClassLoader getClassLoader(){
        // Goes through getContext, so the same lazy query applies and null is returned when no
        // context is available.
        final Context cxt = this.getContext();
        return null != cxt ? cxt.getClassLoader() : null;
    }

    /**
     * 获取插件上下文
     */
    public Context getContext(){
        checkAndQueryPlugin();
        if (null != mPluginInfo) {
            return mPluginInfo.context;
        }
        return null;
    }

    /**
     * 获取某个插件的 PluginInfo
     * @return 如果没有安装，则返回 null
     */
    public PluginInfo getPluginInfo(){
        checkAndQueryPlugin();
        return mPluginInfo;
    }

    /**
     * 获取插件资源
     */
    public Resources getResource() {
        final Context cxt = this.getContext();
        return null != cxt ? cxt.getResources() : null;
    }

    /**
     * 使用默认解密服务安装插件，安装结果通过 {@link InstallCallback} 回调
     */
    public void install(InstallCallback callback) {
        install(callback, defaultDecryptService());
    }

    /**
     * 检查插件是否是首次安装
     */
    public boolean isFirstInstall(){
        // Delegates entirely to PluginInstaller's dirty mark for this package.
        return PluginInstaller.isMarkedDirty(mPackageName);
    }

    /**
     * 检查插件是否已经安装且安装成功
     * @return true 插件已经安装且安装成功。false 插件未安装或者安装异常
     */
    public boolean isPluginInstalled() {
        checkAndQueryPlugin();
        return null != mPluginInfo ;
    }

    /**
     * 从插件获取指定 key 的桥接对象
     * @param <T> 想要获取的类型
     * @return 如果插件没有安装，那么返回 null
     */
    public <T> T obtainPluginBridge(String key, Class<T> cls) {
        checkAndQueryPlugin();
        // Also returns null when the plugin info exists but has no bridge provider, not only when
        // nothing is installed.
        if (null != mPluginInfo && null != mPluginInfo.pluginBridgeProvider) {
            return mPluginInfo.pluginBridgeProvider.getBridge(key, cls);
        }
        return null;
    }

    /**
     * 向插件传入宿主提供的桥接对象
     */
    public void putHostBridge(String key, Object value) {
        // The plugin must expose an IPluginSetupBridge under its key; if it does not, the value is
        // silently dropped.
        final IPluginSetupBridge setupBridge = obtainPluginBridge(IPluginSetupBridge.KEY, IPluginSetupBridge.class);
        if (null != setupBridge) {
            setupBridge.putHostBridge(key, value);
        }
    }

    public void removeOnStatisticListener(){
        EventReporter.unregister(mPackageName);
    }

    /**
     * 设置统计事件监听
     */
    public void setOnStatisticListener(OnStatisticListener listener){
        EventReporter.setListener(mPackageName, listener);
    }

    /**
     * 设置是否使用包缓存
     */
    public void setUsePackageCache(boolean enable){
        PluginStateChecker.setUsePackageCache(mPackageName, enable);
    }

    /**
     * 启动插件的 Activity
     */
    public void startActivity(Intent intent) {
        checkAndQueryPlugin();
        if (null != mPluginInfo && null != mPluginInfo.context) {
            mPluginInfo.context.startActivity(intent);
        }
    }

    /**
     * 启动一个 Service
     */
    public ComponentName startService(Intent service){
        checkAndQueryPlugin();
        if (null != mPluginInfo && null != mPluginInfo.context) {
            return mPluginInfo.context.startService(service);
        }
        return null;
    }

    /**
     *  停止一个 Service
     */
    public boolean stopService(Intent service){
        checkAndQueryPlugin();
        if (null != mPluginInfo && null != mPluginInfo.context) {
            return mPluginInfo.context.stopService(service);
        }
        return false;
    }

    /**
     * 解绑 Service
     */
    public void unbindService(ServiceConnection conn){
        checkAndQueryPlugin();
        if (null != mPluginInfo && null != mPluginInfo.context) {
            mPluginInfo.context.unbindService(conn);
        }
    }

    /**
     * 安装指定的插件
     * @param callback 用于接收插件安装结果
     * @param decryptService 用于处理插件的解密操作，为 null 时使用默认实现
     */
    public void install(final InstallCallback callback, final IDecryptService decryptService) {
        // Returns immediately. All work, including the failure callbacks, runs on the shared pool,
        // so callbacks arrive off the caller's thread.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (mProject == null) return;
                Logger.info("正在安装插件，project = " + mProject.getFileName());

                EventReporter.reportAction(mPackageName,Event.ACTION.START);
                EventReporter.reportEvent(mPackageName,Event.EVENT.EVENT_INSTALL_START);

                try {
                    EventReporter.reportEvent(mPackageName,Event.EVENT.EVENT_INSTALL_STEP_01);
                    // A null decryptService falls back to a fresh default one here, and an empty
                    // or null result path means no usable patch was found.
                    String plugin = PluginPatchManager.findLatestPatch(mPackageName, true,
                            decryptService == null ? defaultDecryptService() : decryptService);
                    Logger.info("正在安装插件【" + mProject.getFileName() + "】，插件路径 = " + plugin);
                    if (!TextUtils.isEmpty(plugin)) {
                        EventReporter.reportEvent(mPackageName,Event.EVENT.EVENT_INSTALL_STEP_02);
                        // On this path the callback is handed to PluginInstaller, which then owns
                        // reporting the outcome.
                        PluginInstaller.install(PluginManager.getApp(), mPackageName, plugin, callback);
                    }
                    else {
                        if (null != callback) {
                            // Code -4 means no usable plugin file; the failure is also logged and
                            // reported as the step-02 failure action and event.
                            callback.onFailed(-4);
                        }
                        Logger.error("正在安装插件【" + mProject.getFileName() + "】，安装失败，找不到可用插件");
                        EventReporter.reportAction(mPackageName,Event.ACTION.INSTALL_FAILED_02);
                        EventReporter.reportEvent(mPackageName,Event.EVENT.EVENT_INSTALL_FAILED_02);
                    }
                }
                catch(Throwable e) {
                    e.printStackTrace();
                    // Any throwable, including one from the patch lookup, drops this package's
                    // cache entry before reporting code -2 and the step-01 failure action and
                    // event.
                    PluginCache.remove(mPackageName);
                    if (null != callback) {
                        callback.onFailed(-2);
                    }
                    EventReporter.reportAction(mPackageName,Event.ACTION.INSTALL_FAILED_01);
                    EventReporter.reportEvent(mPackageName,Event.EVENT.EVENT_INSTALL_FAILED_01);
                    Logger.error("正在安装插件【" + mProject.getFileName() + "】，安装失败，" + e.getMessage());
                }
            }
        });
    }
}
