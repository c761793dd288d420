package com.rennolio.itaxer;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Puts the platform's own TabHost back in place of Robolectric's shadow (which adds the tab
 * indicators to the host itself, shows every tab's content and reports every tab set, so that
 * MainActivity's tab listener calls itself again); robolectric.properties gives it to every test.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * With no methods of its own, this shadow lets TabSpec's platform code run alongside the real
     * TabHost.
     */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
