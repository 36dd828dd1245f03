// Stand-in for the Pangle content SDK (not served by any registry): the second name its callers use for BaseContract (MvpContract.Presenter is BaseContract.Presenter).
package com.bytedance.sdk.dp.proguard.base;

public interface MvpContract extends BaseContract {
}
