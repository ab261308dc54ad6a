/*
 * Runs Android runtime permission requests for an activity through one shared instance.
 * requestPermissions first calls checkPermission, which rebuilds two lists from the permissions
 * still ungranted: those to ask the system for directly, and, when needGrantFlag is set and the
 * platform says a rationale should be shown, those handed to onExplain instead. The activity must
 * pass its own onRequestPermissionsResult call on to this class so the dialog's outcome reaches
 * the same GrantResult. The callback and the flag are held on the shared instance, so set them
 * before each request.
 */
package com.pelnelio.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限管理类
 * <p>
 * 判断是否已经授权时 使用  ContextCompat.checkSelfPermission（context,permission） 进行判断；
 * 未授权的权限中，需要强制授权且shouldShowRequestPermissionRationale()返回true的回调onExplain()，
 * 其余的直接请求授权
 */
@SuppressWarnings("ALL")
public class PermissionManager {
    private static final String TAG = PermissionManager.class.getSimpleName();
    /**
     * 拒绝的权限列表
     */
    private List<String> deniedPermissions = new ArrayList<>();

    /**
     * 应该显示Rationle解释框列表
     */
    private List<String> shouldRationaleList = new ArrayList<>();

    /**
     * 请求标识码
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Receives every outcome; each call site checks it for null, so requests still run when no
     * listener is set.
     */
    private GrantResult mGrantResult;
    /***
     * 是否需要权限强制要求，即拒绝后，再次请求权限时，shouldShowRequestPermissionRationale()返回true，
     * 此时不再直接请求，而是回调onExplain()进行权限说明
     */
    private boolean needGrantFlag;

    /**
     * Marked volatile so that the double-checked creation in getInstance gives other threads a
     * fully built object.
     */
    private static volatile PermissionManager instance = null;

    private PermissionManager() {
    }

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置权限请求后回调
     */
    public PermissionManager setGrantResult(GrantResult mGrantResult) {
        // Returns this so setters chain, as in
        // getInstance().setGrantResult(r).setNeedGrantFlag(true).requestPermissions(a, p).
        this.mGrantResult = mGrantResult;
        return this;
    }

    /**
     * 设置当用户拒绝后对此进行授权请求时,是否强制授权，false ：不强制授权,直接请求授权;
     * true ：强制授权，需要解释的权限回调mGrantResult的onExplain()方法
     */
    public PermissionManager setNeedGrantFlag(boolean needGrantFlag) {
        this.needGrantFlag = needGrantFlag;
        return this;
    }

    /**
     * 请求权限
     *
     * @param permissions 权限数组
     */
    public void requestPermissions(Activity activity, String... permissions) {
        //检查权限是否已授权
        boolean flag = checkPermission(activity, permissions);
        //如果已经授权，回调相关方法，直接返回
        if (flag) {
            // Nothing is missing, so no system dialog opens and the listener alone learns the
            // result.
            if (mGrantResult != null) {
                //权限 同意之后的执行
                mGrantResult.onGrantedAll();
            }
            return;
        }
        //没有授权
        //如果权限列表为空，直接返回
        if (permissions == null || permissions.length <= 0) {
            return;
        }
        // Both branches can run in one call: with needGrantFlag true, a permission never asked
        // goes to the system dialog while one whose rationale is due goes to onExplain.
        if(deniedPermissions.size() > 0) {
            request(activity, deniedPermissions.toArray(new String[0]));
        }
        if(shouldRationaleList.size() > 0 && mGrantResult != null) {
            mGrantResult.onExplain(shouldRationaleList.toArray(new String[0]));
        }
    }

    /**
     * 在activity 回调中执行
     *
     * @param requestCode  请求码
     * @param permissions  申请的权限数组
     * @param grantResults 授权状态集合
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        //判断请求码是否为我们在请求权限时定义的请求码
        //空数组表示请求被中断，视为取消
        if (requestCode == PERMISSION_REQUEST_CODE && permissions.length > 0) {
            // Holds each permission whose grant result is not PERMISSION_GRANTED; for permissions
            // {CAMERA, RECORD_AUDIO} with results {GRANTED, DENIED}, it ends up as [RECORD_AUDIO].
            ArrayList<String> permissionList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // grantResults is read in step with permissions, one entry per requested name.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permissions[i]);
                }
            }
            //未授权列表个数为0，表示全部同意了授权
            if (permissionList.size() == 0) {
                if (mGrantResult != null) {
                    mGrantResult.onGrantedAll();
                }
            } else {
                //返回权限拒绝的权限数组
                if (mGrantResult != null) {
                    // Only the refused names are passed on, never the ones that were granted in
                    // the same dialog.
                    mGrantResult.onDenied(permissionList.toArray(new String[0]));
                }
            }
        }
    }

    /**
     * 检查权限是否已授权 只检查
     *
     * @param permissions 权限列表
     * @return true 表示每个权限都已授权，否则表示没有授权
     */
    private boolean checkPermission(Activity activity, String... permissions) {
        //清空被拒绝和请求Rational列表
        shouldRationaleList.clear();
        // Both lists are emptied first, so they reflect only this call's input and not an earlier
        // request.
        deniedPermissions.clear();
        //初始化全部都已授权
        boolean flag = true;
        //如果传入的权限列表不为空，检查权限是否已授权
        if (permissions != null && permissions.length > 0) {
            //已经授予该权限时，此方法返回PERMISSION_GRANTED
            for (String permission : permissions) {
                // Checks only the current state and shows nothing to the user.
                int perFlag = ContextCompat.checkSelfPermission(activity, permission);
                if (perFlag != PackageManager.PERMISSION_GRANTED) {
                    //存在被拒绝的权限，表示所有权限并没有全部授权
                    flag = false;
                    //判断是否应该显示解释
                    boolean shouldFlag = ifShouldRationale(activity,permission);
                    // A permission goes to onExplain only when both the platform rationale hint
                    // and needGrantFlag are true; in every other case it is requested directly.
                    if(shouldFlag && needGrantFlag) {
                        //需要强制授权的权限
                        shouldRationaleList.add(permission);
                    }else {//不需要强制授权的权限
                        deniedPermissions.add(permission);
                    }
                }
            }
        }
        return flag;
    }

    /**
     * 请求权限
     */
    public void request(Activity activity, String...permissions){
        // Uses the fixed request code, which onRequestPermissionsResult compares against, so
        // results that carry other codes are ignored there.
        ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);
    }


    /**
     * 判断是否应该向用户显示权限解释（shouldShowRequestPermissionRationale()）
     */
    private boolean ifShouldRationale(Activity activity, String permission) {
        // True when the platform suggests explaining the permission before asking for it again.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }


}
