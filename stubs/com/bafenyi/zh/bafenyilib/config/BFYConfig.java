/*
 * Keeps only the Application given to init, for getApp to return.
 */
package com.bafenyi.zh.bafenyilib.config;

import android.app.Application;

/**
 * Stand-in for the maker's base library, which is not served: it only keeps the Application that
 * the host gives it.
 */
public class BFYConfig {
    public static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
