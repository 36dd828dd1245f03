/*
 * Builds request parameters. addAppParams writes the SDK version code, package name and host app
 * version code into a map the caller passes in. buildDeviceParams gathers device, network,
 * location, OS and ROM values from the utility classes into one map and returns it as a JSON
 * string for a request body.
 */
package com.melrevik.libclean.net;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.melrevik.libclean.utils.AppContextHolder;
import com.melrevik.libclean.utils.DeviceUtils;
import com.melrevik.libclean.utils.LocationUtils;
import com.melrevik.libclean.utils.PackageUtils;
import com.melrevik.libclean.utils.SystemInfoUtils;
import com.melrevik.libclean.utils.UserAgentUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {

    /**
     * Keys are fixed strings, so calling twice on the same map overwrites the three entries
     * instead of adding new ones.
     */
    public static void addAppParams(Map<String, String> params){
        if(params==null){
            params = new ArrayMap<>();
        }
        // The empty-string concatenation turns the int version codes into decimal strings, as the
        // map holds only strings.
        params.put("zsVerCode",""+AppContextHolder.getVersionCode());
        params.put("zsPackageName", AppContextHolder.getPackageName());
        params.put("zsHostVerCode",""+ PackageUtils.getVersionCode(AppContextHolder.getContext()));
    }

    public static String buildDeviceParams() {
        // HashMap keeps no key order, so the JSON keys may appear in any order.
        Map<String, String> params = new HashMap<>();
        String deviceId = DeviceUtils.getImei();
        params.put("imei", deviceId);
        params.put("mac", DeviceUtils.getMac());
        params.put("imsi", DeviceUtils.getImsi());
        params.put("adid", DeviceUtils.getAndroidId());
        params.put("brand", DeviceUtils.getBrand());
        params.put("model", DeviceUtils.getModel());
        params.put("resolution", DeviceUtils.getResolution());
        params.put("netinfo", DeviceUtils.getNetInfo());
        params.put("geo",LocationUtils.getGeo());
        params.put("locationInfo",LocationUtils.getLocationInfo());
        params.put("osVerName",SystemInfoUtils.getOsVersionName());
        params.put("osVerCode",""+SystemInfoUtils.getOsVersionCode());
        params.put("50uuid",DeviceUtils.getUuid());
        params.put("50uid",DeviceUtils.getUid());
        params.put("userAgent", UserAgentUtils.getUserAgent());
        params.put("iccid", DeviceUtils.getIccid());
        // Converted from milliseconds to whole seconds by integer division, so 12345 ms is sent as
        // "12".
        params.put("timestamp",""+(System.currentTimeMillis()/1000));
        params.put("oaid",DeviceUtils.getOaid());
        params.put("romName",SystemInfoUtils.getRomName());
        params.put("romVersion",SystemInfoUtils.getRomVersion());
        params.put("targetSDKVersion",String.valueOf(DeviceUtils.getTargetSdkVersion()));
        // System.getProperty can throw a SecurityException; any Throwable here is ignored, and the
        // remaining keys are still serialized.
        try {
            params.put("httpAgent", System.getProperty("http.agent"));
        } catch (Throwable e) {
            //ignore
        }
        // A new Gson instance is created on each call, and the map becomes one JSON object of
        // string values.
        return new Gson().toJson(params);
    }
}
