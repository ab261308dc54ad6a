package com.pelnelio.permission;

/**
 * 权限请求回调接口
 */
@SuppressWarnings("ALL")
public interface GrantResult {

    /**
     * 权限同意后触发
     */
    void onGrantedAll();

    /**
     * 权限拒绝后触发
     *
     * @param permission 拒绝的权限列表
     */
    void onDenied(String... permission);

    /**
     * 权限未授权，且需要强制授权、系统建议显示解释（shouldShowRequestPermissionRationale()返回true）时触发
     *
     * @param permission 由于不授权而无法进行下一步
     */
    void onExplain(String... permission);
}
