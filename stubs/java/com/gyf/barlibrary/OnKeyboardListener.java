/*
 * Stand-in for OnKeyboardListener of the ImmersionBar library (com.gyf.barlibrary), which no
 * registry serves: the member this app calls.
 */
package com.gyf.barlibrary;

/** Told by ImmersionBar when the soft keyboard opens or closes. */
public interface OnKeyboardListener {

	/** keyboardHeight is the keyboard's height in pixels while it is shown, else 0. */
	void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
