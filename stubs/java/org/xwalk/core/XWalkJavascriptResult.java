// Stand-in for Crosswalk's answer handle to a JavaScript dialog (no page raises one here).
package org.xwalk.core;

/**
 * Empty here; Crosswalk's version has confirm, confirmWithResult and cancel.
 */
public interface XWalkJavascriptResult {
}
