/*
 * Registers the device with the backend each time addDevice is called. It collects the
 * manufacturer, a UUID, an optional stored id and the channel name, and saves the UUID and channel
 * locally first. It then posts the data through RequsetDevice.addData. The reply and any exception
 * are ignored, so callers never learn whether registration succeeded.
 */
package com.drarilin.music.utils;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.drarilin.music.widget.DeviceUuidFactory;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqAddDevice;
import com.zsxf.framework.request.RequsetDevice;

import okhttp3.Call;

public class DeviceUtils {
    private static String TAG = "DeviceUtils";

    public static void addDevice(Context mContext) {
        try {
            ReqAddDevice bean = new ReqAddDevice();

            //设备名称
            String deviceName = Build.MANUFACTURER;

            //设备UUID
            String deviceUUID = String.valueOf(DeviceUuidFactory.getInstance(mContext).getDeviceUuid());
            // The UUID is saved through SharedPreferencesUtil, not SPUtils, which is used for the
            // other values here.
            SharedPreferencesUtil.putString(mContext, "UUID", deviceUUID);

            String app_aoid = SPUtils.getInstance().getString(Config.APP_AOID, "");
            String deviceNo = deviceUUID;
            // A stored APP_AOID value takes precedence; the UUID is the device number only when
            // that value is missing or empty.
            if (!StringUtils.isEmpty(app_aoid)) deviceNo = app_aoid;

            //渠道信息
            String channelId = UmUtils.getChannelName(mContext);
            // Stored before the request is sent, so AdUtils can read the channel even if
            // registration fails.
            SPUtils.getInstance().put(Config.APP_CHANNEL_NO, channelId);

            bean.setChannelId(channelId);
            bean.setDeviceNo(deviceNo);
            bean.setDeviceName(deviceName);
            bean.setAppId(Config.MY_APP_ID);
            RequsetDevice.addData(bean, new StringCallback() {
                // Both callbacks are empty, so neither a failure nor a reply triggers a retry or a
                // state change.
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                }
            });
        } catch (Exception e) {
        }

    }
}
