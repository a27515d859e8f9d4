package com.melvalin.astonenglish;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its tab specs run their own code: Robolectric's default stand-in keeps tabs in
 * a list and looks the tab widget up in the activity only, which fails for tab hosts in fragments.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
