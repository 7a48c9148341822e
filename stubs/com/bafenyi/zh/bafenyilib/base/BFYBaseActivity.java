package com.bafenyi.zh.bafenyilib.base;

import android.app.Activity;

/** Stand-in for the maker's base library, which is not served: a plain Activity. */
public class BFYBaseActivity extends Activity {
}
