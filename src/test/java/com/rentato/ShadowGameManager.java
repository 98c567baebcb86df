package com.rentato;

import android.os.Looper;

import com.rentato.util.GameManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test-side stand-in for the game's native code: records the calls to native_hook. */
@Implements(GameManager.class)
public class ShadowGameManager {
    /**
     * Static, so AppTest resets both before each test.
     */
    static int hooks;
    static Looper hookLooper;

    @Implementation
    public static void native_hook() {
        hooks++;
        // Lets tests check that the hook ran on the main thread.
        hookLooper = Looper.myLooper();
    }
}
