/*
 * Robolectric tests that drive PermissionManager against a real test Activity and record every
 * callback as a string in calls, so each test can compare the exact callback order and arguments.
 * setUp configures the shared manager instance with the flag off and a recording
 * SimpleGrantResult. Each test then checks both the callbacks and the last system permission
 * request, whose code must be 1.
 */
package com.pelnelio.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
    /**
     * Filled only by the callback set in setUp, in call order; a denied or explain entry holds the
     * permissions as Arrays.toString prints them, e.g. "denied [a, b]".
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private PermissionManager manager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The manager comes from getInstance, so the flag and callback are set again before every
        // test rather than relying on values left by an earlier test.
        manager = PermissionManager.getInstance().setNeedGrantFlag(false)
                .setGrantResult(new SimpleGrantResult() {
                    @Override
                    public void onGrantedAll() {
                        calls.add("granted");
                    }

                    @Override
                    public void onDenied(String... permission) {
                        calls.add("denied " + Arrays.toString(permission));
                    }

                    @Override
                    public void onExplain(String... permission) {
                        calls.add("explain " + Arrays.toString(permission));
                    }
                });
    }

    /**
     * Robolectric returns null here when the activity never asked the system for permissions,
     * which the tests use to prove no request was made.
     */
    private ShadowActivity.PermissionsRequest lastRequest() {
        return shadowOf(activity).getLastRequestedPermission();
    }

    /**
     * Checks the exact requested array, including its order, not just its contents, and that the
     * request used code 1.
     */
    private void assertRequested(String... permissions) {
        assertArrayEquals(permissions, lastRequest().requestedPermissions);
        assertEquals(1, lastRequest().requestCode);
    }

    @Test
    public void grantedPermissionsCallOnGrantedAllWithoutRequest() {
        shadowOf(activity.getApplication()).grantPermissions(Permissions.CAMERA,
                Manifest.permission.ADD_VOICEMAIL);
        manager.requestPermissions(activity, Permissions.CAMERA, Permissions.ADD_VOICEMAIL);
        assertEquals(Arrays.asList("granted"), calls);
        assertNull(lastRequest());
    }

    @Test
    public void missingPermissionsAreRequestedWithCodeOne() {
        // CAMERA is already granted, so only RECORD_AUDIO should reach the system request and no
        // callback should fire yet.
        shadowOf(activity.getApplication()).grantPermissions(Permissions.CAMERA);
        manager.requestPermissions(activity, Permissions.CAMERA, Permissions.RECORD_AUDIO);
        assertRequested(Permissions.RECORD_AUDIO);
        assertEquals(0, calls.size());
    }

    @Test
    public void needGrantFlagSendsExplainedPermissionsToOnExplain() {
        shadowOf(activity.getApplication()).grantPermissions(Permissions.RECORD_AUDIO);
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Permissions.CAMERA, true);
        // The flag stays on for the next call too: CAMERA still shows a rationale, so that call
        // adds a second explain entry while READ_SMS alone is requested.
        manager.setNeedGrantFlag(true)
                .requestPermissions(activity, Permissions.CAMERA, Permissions.RECORD_AUDIO);
        assertEquals(Arrays.asList("explain [" + Permissions.CAMERA + "]"), calls);
        assertNull(lastRequest());

        manager.requestPermissions(activity, Permissions.CAMERA, Permissions.READ_SMS);
        assertRequested(Permissions.READ_SMS);

        // With the flag off, the rationale is ignored and CAMERA is requested, adding no callback,
        // so calls ends with two entries.
        manager.setNeedGrantFlag(false).requestPermissions(activity, Permissions.CAMERA);
        assertRequested(Permissions.CAMERA);
        assertEquals(2, calls.size());
    }

    @Test
    public void requestAsksTheSystemWithCodeOne() {
        manager.request(activity, Permissions.CAMERA);
        assertRequested(Permissions.CAMERA);
    }

    @Test
    public void resultsWithCodeOneReachTheCallback() {
        int granted = PackageManager.PERMISSION_GRANTED;
        int denied = PackageManager.PERMISSION_DENIED;
        String[] asked = {Permissions.CAMERA, Permissions.READ_SMS, Permissions.SEND_SMS};
        // Only one "granted" is expected from this call and the next, and the code-2 call below
        // must add nothing.
        manager.onRequestPermissionsResult(1, new String[0], new int[0]);
        manager.onRequestPermissionsResult(1, asked, new int[]{granted, granted, granted});
        manager.onRequestPermissionsResult(1, asked, new int[]{denied, granted, denied});
        manager.onRequestPermissionsResult(2, asked, new int[]{denied, denied, denied});
        // The denied list keeps the order in which the permissions were asked, leaving out the
        // granted READ_SMS.
        assertEquals(Arrays.asList("granted", "denied [" + Permissions.CAMERA + ", "
                + Permissions.SEND_SMS + "]"), calls);
    }

    @Test
    public void askingForNothingCallsOnGrantedAll() {
        // An empty varargs call counts as everything granted and makes no system request.
        manager.requestPermissions(activity);
        assertEquals(Arrays.asList("granted"), calls);
        assertNull(lastRequest());
    }
}
