/*
 * Implements every GrantResult callback as an empty method, so subclasses override only what they
 * need.
 */
package com.pelnelio.permission;

public class SimpleGrantResult implements GrantResult{


    @Override
    public void onGrantedAll() {

    }

    @Override
    public void onDenied(String... permission) {

    }

    @Override
    public void onExplain(String... permission) {

    }
}
