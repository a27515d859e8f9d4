// A fix to the host's TabHost stand-in: Robolectric's default shadow of TabHost keeps tabs in a
// list and looks the tab widget up in the activity only, which fails for tab hosts in fragments
// (FragmentTabHost.getTabWidget() is null). This shadow lets TabHost and its tab specs run their
// own code. src/test/resources/robolectric.properties registers it for every Robolectric run.
package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
