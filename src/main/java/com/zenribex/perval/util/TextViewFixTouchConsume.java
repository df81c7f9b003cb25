/*
 * A TextView whose touch handling works with ClickSpanMovement. Before each touch the view clears
 * spanClicked, the movement method sets it when the touch lands on a ClickableSpan, and
 * onTouchEvent then decides whether to consume the event. With consumeEnabled set, the view claims
 * touches on links, and all touches when it is long-clickable; otherwise it returns false so
 * parents can handle them.
 */
package com.zenribex.perval.util;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class TextViewFixTouchConsume extends TextView{
	boolean spanClicked;
	boolean consumeEnabled = true;
	public TextViewFixTouchConsume(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextViewFixTouchConsume(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
        // Must be reset before super.onTouchEvent, which runs the movement method that may set it
        // again for this event.
        this.spanClicked = false;
        //点击了链接时消耗事件；未点击链接但可长按时也消耗事件，以保证长按生效
        boolean ret = super.onTouchEvent(event);
        if (consumeEnabled) {
			// Same as spanClicked || isLongClickable(). For example, a tap off any link on a view
			// that is not long-clickable returns false.
			return !spanClicked && isLongClickable() ? true : spanClicked;
		}
        return ret;
	}
	

	@Override
	public boolean hasFocusable() {
		// Always false, so containers that check hasFocusable treat this view as having nothing
		// focusable.
		return false;
	}

    /**
	 * 以下修改用于保证 LinkMovementMethod 的点击事件正常传递
	 */
	public static class ClickSpanMovement extends LinkMovementMethod{
		/**
		 * Shared instance, created lazily by getInstance.
		 */
		static ClickSpanMovement instance;
	      @Override
		public boolean onTouchEvent(TextView widget, Spannable buffer,
		                            MotionEvent event) {
		      //返回true时表示消耗了这个事件
	            int action = event.getAction();
	            boolean ret = false;
	            if (action == MotionEvent.ACTION_UP ||
	                action == MotionEvent.ACTION_DOWN) {

	            	//计算此坐标点的偏移量
	            int x = (int) event.getX();
	            int y = (int) event.getY();

	            // Converts touch coordinates to layout coordinates. For example, x=50 with 10 px
	            // of left padding and scrollX 0 gives 40.
	            x -= widget.getTotalPaddingLeft();
	            y -= widget.getTotalPaddingTop();

	            x += widget.getScrollX();
	            y += widget.getScrollY();

	            Layout layout = widget.getLayout();
	            int line = layout.getLineForVertical(y);
	            // The character offset under the finger, matched against span ranges below. Only
	            // the first span found at that offset is used.
	            int off = layout.getOffsetForHorizontal(line, x);

	            //将此偏移量同扩展ClickableSpan 进行比较
	            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

	            if (link.length != 0) {
	            	//若手指抬起，则触发点击事件
	                if (action == MotionEvent.ACTION_UP) {
	                    link[0].onClick(widget);
	                }
	                //若手指按下，则选中对应文字
	                else if (action == MotionEvent.ACTION_DOWN) {
	                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]),buffer.getSpanEnd(link[0]));
	                }
	                // Tells the owning view's onTouchEvent that a link was hit, so it consumes the
	                // event.
	                if (widget instanceof TextViewFixTouchConsume) {
						((TextViewFixTouchConsume)widget).spanClicked = true;
					}
	                ret = true;
	                //让 textView 消耗此次触摸事件
				}
	            else {
	                // Off a link, this drops any span selection and lets Touch scroll, but returns
	                // false so the event is not claimed here.
	                Selection.removeSelection(buffer);
	                Touch.onTouchEvent(widget, buffer, event);
	                ret = false;
	            }
	        }
	        else {
	            // Actions other than up and down go to Touch, which handles dragging the text.
	            ret = Touch.onTouchEvent(widget, buffer, event);
	        }
	        return ret;
		}
	      
		public static ClickSpanMovement getInstance() {
			if (instance == null) {
				instance = new ClickSpanMovement();
			}
			return instance;
		}
	}
	
	
	
}
