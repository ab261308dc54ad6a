/*
 * Gathers runtime permission name strings by area (contacts, phone, calendar, camera, sensors,
 * location, storage, microphone, SMS), mostly as aliases of the platform Manifest.permission
 * constants, so that callers can pass them to PermissionManager.requestPermissions.
 */
package com.pelnelio.permission;

import android.Manifest;
import android.os.Build;
import android.support.annotation.RequiresApi;

/**
 * 权限常用声明类
 */
public interface Permissions {
    //联系
    public static final String WRITE_CONTACTS = Manifest.permission.WRITE_CONTACTS;
    public static final String READ_CONTACTS = Manifest.permission.READ_CONTACTS;
    public static final String GET_ACCOUNTS = Manifest.permission.GET_ACCOUNTS;

    //电话
    public static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static final String CALL_PHONE = Manifest.permission.CALL_PHONE;
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static final String READ_CALL_LOG = Manifest.permission.READ_CALL_LOG;
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static final String WRITE_CALL_LOG = Manifest.permission.WRITE_CALL_LOG;
    public static final String USE_SIP = Manifest.permission.USE_SIP;
    public static final String PROCESS_OUTGOING_CALLS = Manifest.permission.PROCESS_OUTGOING_CALLS;
    /**
     * Written as a literal string rather than taken from Manifest.permission, unlike the other
     * names here.
     */
    public static final String ADD_VOICEMAIL = "com.android.voicemail.permission.ADD_VOICEMAIL";

    //日历
    public static final String READ_CALENDAR = Manifest.permission.READ_CALENDAR;
    public static final String WRITE_CALENDAR = Manifest.permission.WRITE_CALENDAR;

    //相机
    public static final String CAMERA = Manifest.permission.CAMERA;

    //传感器
    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    public static final String BODY_SENSORS = Manifest.permission.BODY_SENSORS;

    //定位
    public static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;

    //存储
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    //麦克风
    public static final String RECORD_AUDIO  = Manifest.permission.RECORD_AUDIO;

    //短信
    public static final String READ_SMS = Manifest.permission.READ_SMS;
    /**
     * Each SMS name is checked separately; pass several in one requestPermissions call to ask for
     * them together in a single request.
     */
    public static final String SEND_SMS = Manifest.permission.SEND_SMS;
    public static final String RECEIVE_WAP_PUSH = Manifest.permission.RECEIVE_WAP_PUSH;
    public static final String RECEIVE_MMS = Manifest.permission.RECEIVE_MMS;
    public static final String RECEIVE_SMS = Manifest.permission.RECEIVE_SMS;
}
