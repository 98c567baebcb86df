package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/** Stand-in for the Unity engine's player: the game's view, drawn as a plain background. */
public class UnityPlayer extends View {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
        setBackgroundColor(Color.rgb(40, 90, 60));
    }
}
