/*
 * Priority levels: three UI tiers, DEFAULT, then three background tiers.
 */
package com.melvalin.astonenglish.task;

public enum Priority {
    UI_TOP, UI_NORMAL, UI_LOW, DEFAULT, BG_TOP, BG_NORMAL, BG_LOW
}
