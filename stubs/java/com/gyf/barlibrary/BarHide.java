/*
 * Stand-in for BarHide of the ImmersionBar library (com.gyf.barlibrary), which no registry serves:
 * the one value this app passes.
 */
package com.gyf.barlibrary;

/** Which system bars ImmersionBar.hideBar hides. */
public enum BarHide {
	/** Hides the navigation bar; a swipe from the edge brings it back for a while. */
	FLAG_HIDE_NAVIGATION_BAR
}
