/*
 * Wraps a DemoView in a Runnable whose run calls its invalidate method.
 */
package com.zenribex.perval.widgets.piechart;

class InvalidateTask implements Runnable {
			final DemoView view;

			InvalidateTask(DemoView view) {
				this.view = view;
			}

			@Override
			public void run() {
				view.invalidate();
			}
}
