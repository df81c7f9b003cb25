package com.zenribex.perval.widgets;

/**
 * Heights are compared as old minus new, so growth or a shrink of 50 px or less takes the else
 * branch.
 */
class KeyboardStateRunnable implements Runnable {
	final ResizeLayout layout;
	final int oldHeight;
	final int newHeight;

	KeyboardStateRunnable(ResizeLayout resizelayout, int oldHeight, int newHeight) {
		layout = resizelayout;
		this.oldHeight = oldHeight;
		this.newHeight = newHeight;
	}

	@Override
	public void run() {
		// A shrink of more than 50 px is taken as the keyboard being shown
		if(oldHeight-newHeight>50){
			layout.keyboardListener.onKeyboardStateChanged(false);
		}else{
			layout.keyboardListener.onKeyboardStateChanged(true);
		}
	}
}
