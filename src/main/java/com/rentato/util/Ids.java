package com.rentato.util;

import com.fakerandroid.boot.FakerActivity;

public class Ids {
    /**
     * Looks up the id of the app's resource with the given name and type, such as "drawable".
     */
    public static int getResourceId(String name, String type) {
        // Throws NullPointerException before FakerActivity.onCreate has run; gives 0 when no
        // resource has that name and type.
        return FakerActivity.activity.getResources().getIdentifier(name, type, FakerActivity.activity.getPackageName());
    }
}
