/*
 * Stand-in for the ImmersionBar library (com.gyf.barlibrary, 2.x), which no registry serves: the
 * members this app calls.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The setters only record; init() applies them to the window. The content
 * is laid out behind a transparent status bar (Android 4.4 and up), each title bar view is padded
 * by the status bar height once, dark status bar icons use SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
 * (Android 6 and up), and a global layout listener on the decor view watches the soft keyboard.
 */
public class ImmersionBar {

	/** Views already padded by the status bar height, so a second init() does not pad them again. */
	private static final Set<View> PADDED = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

	private static final int MANAGED_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | 0x00001000 /* IMMERSIVE_STICKY */
			| 0x00002000 /* LIGHT_STATUS_BAR */;

	private final Activity activity;
	private final Window window;
	private final List<View> titleBars = new ArrayList<View>();

	/** Null keeps the window's own status bar colour. */
	private Integer statusBarColor = Color.TRANSPARENT;
	private boolean navigationBarTransparent;
	private boolean navigationBarWithKitkat = true;
	private boolean darkFont;
	private float darkFontAlpha;
	private int flymeFontColorRes;
	private BarHide barHide;
	private boolean fullScreen;
	private boolean fixMarginAtBottom;
	private boolean keyboardEnable;
	private OnKeyboardListener keyboardListener;
	private KeyboardWatcher keyboardWatcher;

	private ImmersionBar(Activity activity) {
		this.activity = activity;
		this.window = activity.getWindow();
	}

	public static ImmersionBar with(Activity activity) {
		return new ImmersionBar(activity);
	}

	/** The fragment's bars are its activity's window bars: call it once the fragment is attached. */
	public static ImmersionBar with(Fragment fragment) {
		return new ImmersionBar(fragment.getActivity());
	}

	public ImmersionBar transparentStatusBar() {
		statusBarColor = Color.TRANSPARENT;
		return this;
	}

	/** The content is also laid out behind a transparent navigation bar. */
	public ImmersionBar transparentNavigationBar() {
		navigationBarTransparent = true;
		return this;
	}

	public ImmersionBar transparentBar() {
		return transparentStatusBar().transparentNavigationBar();
	}

	/**
	 * dark asks for dark status bar icons. Where the system can't draw them (before Android 6), the
	 * status bar is darkened to black at alpha (0 to 1) instead, so light icons stay readable.
	 */
	public ImmersionBar statusBarDarkFont(boolean dark, float alpha) {
		darkFont = dark;
		darkFontAlpha = alpha;
		return this;
	}

	public ImmersionBar statusBarDarkFont(boolean dark) {
		return statusBarDarkFont(dark, 0f);
	}

	/**
	 * The status bar icon colour on Meizu's Flyme OS, which lets an app choose it. Stock Android
	 * only has light or dark icons: there the colour's lightness picks between them, on Flyme only.
	 */
	public ImmersionBar flymeOSStatusBarFontColor(int colorRes) {
		flymeFontColorRes = colorRes;
		return this;
	}

	public ImmersionBar hideBar(BarHide barHide) {
		this.barHide = barHide;
		return this;
	}

	/** The content also reaches under a visible navigation bar, which then covers its bottom. */
	public ImmersionBar fullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
		return this;
	}

	/** Pads view (the screen's title bar) by the status bar height, so it shows below the icons. */
	public ImmersionBar titleBar(View view) {
		return titleBar(view, true);
	}

	/**
	 * statusBarFlag true makes the status bar transparent so the title bar's colour shows under it;
	 * false keeps the window's own status bar colour over the padded part.
	 */
	public ImmersionBar titleBar(View view, boolean statusBarFlag) {
		if (view != null && !titleBars.contains(view)) {
			titleBars.add(view);
		}
		statusBarColor = statusBarFlag ? Integer.valueOf(Color.TRANSPARENT) : null;
		return this;
	}

	/** Forgets the views given to titleBar, so init() leaves them as they are. */
	public ImmersionBar removeSupportAllView() {
		titleBars.clear();
		return this;
	}

	/** On Android 4.4 (which has no bar colours), whether transparentNavigationBar applies at all. */
	public ImmersionBar navigationBarWithKitkatEnable(boolean enable) {
		navigationBarWithKitkat = enable;
		return this;
	}

	/**
	 * On Android 4.4 a fitsSystemWindows content root under a translucent status bar is also given
	 * the navigation bar's height as blank space at its bottom. true keeps only the top inset.
	 */
	public ImmersionBar fixMarginAtBottom(boolean fix) {
		fixMarginAtBottom = fix;
		return this;
	}

	/**
	 * With the content drawn behind the status bar the window no longer shrinks for the soft
	 * keyboard, so the content root is padded at the bottom by the part that the keyboard covers.
	 * init() then also sets the window's soft input mode to adjustResize.
	 */
	public ImmersionBar keyboardEnable(boolean enable) {
		keyboardEnable = enable;
		if (keyboardWatcher != null && !enable) {
			keyboardWatcher.unpad();
		}
		return this;
	}

	/** Takes effect at once when init() has already run. */
	public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
		keyboardListener = listener;
		return this;
	}

	public void init() {
		if (Build.VERSION.SDK_INT >= 19) {
			applyBars();
			int statusBarHeight = statusBarHeight();
			for (View view : titleBars) {
				if (PADDED.add(view)) {
					ViewGroup.LayoutParams lp = view.getLayoutParams();
					if (lp != null && lp.height > 0) {
						lp.height += statusBarHeight;
						view.setLayoutParams(lp);
					}
					view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
							view.getPaddingRight(), view.getPaddingBottom());
				}
			}
		}
		if (keyboardEnable) {
			int mode = window.getAttributes().softInputMode;
			window.setSoftInputMode((mode & ~WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST)
					| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
		if (keyboardWatcher == null) {
			keyboardWatcher = new KeyboardWatcher();
			keyboardWatcher.start();
		}
	}

	/** Stops the keyboard watch and gives the content root its own bottom padding back. */
	public void destroy() {
		if (keyboardWatcher != null) {
			keyboardWatcher.stop();
			keyboardWatcher = null;
		}
		keyboardListener = null;
	}

	private void applyBars() {
		boolean navigationBehind = navigationBarTransparent || fullScreen || barHide != null;
		int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		if (navigationBehind) {
			flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
		}
		if (barHide == BarHide.FLAG_HIDE_NAVIGATION_BAR) {
			flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | 0x00001000 /* IMMERSIVE_STICKY */;
		}
		if (Build.VERSION.SDK_INT >= 21) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.addFlags(0x80000000 /* FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS */);
			int color = statusBarColor != null ? statusBarColor : window.getStatusBarColor();
			if (darkFont && Build.VERSION.SDK_INT < 23) {
				color = blend(color, darkFontAlpha);
			}
			window.setStatusBarColor(color);
			if (navigationBarTransparent) {
				window.setNavigationBarColor(Color.TRANSPARENT);
			}
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			if (navigationBarTransparent && navigationBarWithKitkat) {
				window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			}
			View root = contentRoot();
			if (fixMarginAtBottom && root != null && root.getFitsSystemWindows()) {
				root.setFitsSystemWindows(false);
				root.setPadding(root.getPaddingLeft(), statusBarHeight(), root.getPaddingRight(), 0);
			}
		}
		boolean darkIcons = darkFont;
		if (flymeFontColorRes != 0 && isFlyme()) {
			int c = ContextCompat.getColor(activity, flymeFontColorRes);
			darkIcons = Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114 < 128000;
		}
		if (darkIcons && Build.VERSION.SDK_INT >= 23) {
			flags |= 0x00002000 /* LIGHT_STATUS_BAR */;
		}
		View decor = window.getDecorView();
		decor.setSystemUiVisibility((decor.getSystemUiVisibility() & ~MANAGED_FLAGS) | flags);
	}

	/** color darkened towards black, alpha 0 leaving it as it is and 1 giving black. */
	private static int blend(int color, float alpha) {
		float keep = 1f - alpha;
		int a = Math.max(Color.alpha(color), Math.round(alpha * 255));
		return Color.argb(a, Math.round(Color.red(color) * keep), Math.round(Color.green(color) * keep),
				Math.round(Color.blue(color) * keep));
	}

	private static boolean isFlyme() {
		return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
	}

	private int statusBarHeight() {
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}

	private View contentRoot() {
		ViewGroup content = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
		return content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
	}

	/**
	 * Compares the window's visible frame with the decor view: a gap of more than a fifth of the
	 * decor's height is the keyboard. A smaller gap (the navigation bar) is the baseline.
	 */
	private class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
		private final View decor = window.getDecorView();
		private final Rect frame = new Rect();
		private View padded;
		private int paddedBottom;
		private int baseline;
		private boolean shown;
		private int height;

		void start() {
			decor.getViewTreeObserver().addOnGlobalLayoutListener(this);
		}

		void stop() {
			decor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			unpad();
		}

		void unpad() {
			if (padded != null) {
				padded.setPadding(padded.getPaddingLeft(), padded.getPaddingTop(),
						padded.getPaddingRight(), paddedBottom);
				padded = null;
			}
		}

		@Override
		public void onGlobalLayout() {
			if (decor.getHeight() == 0) {
				return;
			}
			decor.getWindowVisibleDisplayFrame(frame);
			int gap = Math.max(0, decor.getHeight() - frame.bottom);
			boolean nowShown = gap > decor.getHeight() / 5;
			if (!nowShown) {
				baseline = gap;
			}
			int nowHeight = nowShown ? gap - baseline : 0;
			if (keyboardEnable) {
				padContent(nowShown);
			}
			if (nowShown != shown || nowHeight != height) {
				shown = nowShown;
				height = nowHeight;
				if (keyboardListener != null) {
					keyboardListener.onKeyboardChange(shown, height);
				}
			}
		}

		/** Pads the content root by the part of it below the visible frame, while shown. */
		private void padContent(boolean keyboardShown) {
			View root = contentRoot();
			if (root != padded) {
				unpad();
				if (root == null) {
					return;
				}
				padded = root;
				paddedBottom = root.getPaddingBottom();
			}
			int covered = 0;
			if (keyboardShown) {
				int[] at = new int[2];
				root.getLocationOnScreen(at);
				covered = Math.max(0, at[1] + root.getHeight() - frame.bottom);
			}
			int bottom = paddedBottom + covered;
			if (root.getPaddingBottom() != bottom) {
				root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), bottom);
			}
		}
	}
}
