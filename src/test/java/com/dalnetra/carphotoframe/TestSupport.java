package com.dalnetra.carphotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dalnetra.carphotoframe.common.AppConstants;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Shared helpers of the tests: reset the app's shared state, go offline, wait for background work.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * These static lists outlive any one activity; fresh empty ones make each test start with no
     * feed data.
     */
    public static void resetShared() {
        AppConstants.dataList = new ArrayList();
        AppConstants.extraDataList = new ArrayList();
        AppConstants.accountLink = null;
        AppConstants.privacyLink = null;
    }

    public static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network is how the app's connectivity check sees being offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until the condition holds (fails after ten seconds). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms give the ten seconds. The check runs after each idle, so a condition
        // already true returns without sleeping.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not reached");
    }

    /** Lets background work that should not change anything finish, then runs the main looper. */
    public static void settle() throws InterruptedException {
        // Always the full ten rounds (about half a second), since there is no condition to stop
        // early.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
