// Stand-in for Crosswalk's navigation history: the URLs an XWalkView loaded.
package org.xwalk.core;

import java.util.ArrayList;
import java.util.List;

public class XWalkNavigationHistory {
    /**
     * Only a URL list; Crosswalk's history also has size, getItemAt and navigate.
     */
    final List<String> urls = new ArrayList<>();

    public void clear() {
        urls.clear();
    }
}
