/*
 * Draws a combined chart of ChartPoint data. Each seckillCount is a red bar against a left count
 * axis, each seckillPrice is a gray dot on a white line against a right price axis, and
 * seckillStartTime dates run along the bottom. setData fills the value arrays, tick scales and
 * side margins and asks for a redraw, onSizeChanged records the view size, and onDraw derives bar
 * width and gap from both. setData with a non-empty list must run before the first draw, because
 * onDraw uses the arrays it creates.
 */
package com.zenribex.perval.widgets.piechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.lorvario.http.json.DataList;
import com.zenribex.perval.module.olstar.entity.ChartPoint;
import com.zenribex.perval.util.DateUtil;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.util.Vector3;
import com.zenribex.perval.util.NumberFormatUtil;

public class CardHolderChartView extends View {

	private Paint barPaint;
	
	private Paint linePaint;
	
	private Paint pointPaint;
	
	private Paint textPaint;
	
	private Context context;
	
	private static final int RED_COLOR=Color.parseColor("#ff5757");
	private static final int GRAY_COLOR=Color.parseColor("#808080");

	private int itemCount;
	private int[] barValues;
	private double[] pointValues;
	private String[] labels;
	private int[] countTicks;
	private double[] valueTicks;
	
	private int leftMargin;
	private int rightMargin;
	private int textHeight;
	private final static int bottomMargin=35;
	
	
	private int viewHeight;
	private int viewWidth;
	private float xScale, xStep;
	
	public CardHolderChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}
	
	public CardHolderChartView(Context context) {
		super(context);
		initPaints(context);
	}
	
	private void initPaints(Context context){
		this.context=context;
		textPaint = new Paint();
		textPaint.setTextSize(DensityUtil.sp2px(getContext(), 10));
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		textHeight = (int) (textPaint.descent() - textPaint.ascent());
		
		barPaint = new Paint();
		barPaint.setAntiAlias(true);
		barPaint.setStyle(Paint.Style.FILL);
		barPaint.setColor(RED_COLOR);
		
		pointPaint=new Paint();
		pointPaint.setAntiAlias(true);
		pointPaint.setStyle(Paint.Style.FILL);
		pointPaint.setColor(GRAY_COLOR);
		
		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setAntiAlias(true);
		linePaint.setColor(Color.WHITE);
	}
		
	public void setData(DataList<ChartPoint> dataList) {
		if (dataList==null||dataList.size()==0) return;
		
		int barMaxValue = 0;
		double pointMaxValue=0;

		// At least five slots, so with three points the bars take slot widths sized for five and
		// the right two slots stay empty.
		itemCount=(dataList.size()>5) ? dataList.size() : 5;
		
		labels=new String[dataList.size()];
		barValues = new int[dataList.size()];
		pointValues=new double[dataList.size()];
		for (int i = 0, size = dataList.size(); i < size; i++) {
			ChartPoint p=dataList.get(i);
			labels[i]=p.seckillStartTime;
			barValues[i]=p.seckillCount;
			pointValues[i]=p.seckillPrice;
			
			pointMaxValue=Math.max(pointMaxValue, p.seckillPrice);
			barMaxValue = Math.max(barMaxValue, p.seckillCount);
		}
		
		if (barMaxValue>=0) {
			countTicks=new int[7];
			
			// Six equal steps: a max of 1300 gives 1300/6 = 216, rounded to 250, so ticks run 0,
			// 250 … 1500. The scale is at least 1, so the top tick is never zero when onDraw
			// divides by it.
			int countScale = Math.max(barMaxValue/6, 1);
			Log.d("CardHolderChartView", "countScale==11=="+countScale);
			countScale=roundToNiceNumber(countScale);
			Log.d("CardHolderChartView", "countScale==22=="+countScale);
			for (int i=0;i<7;i++) {
				countTicks[i]=(i==6) ? countTicks[5]+countScale : countScale*i;
			}
		}
		
		if (pointMaxValue>=0) {
			valueTicks = new double[10];
			// Ten ticks run from zero up to exactly the largest value, or in steps of 1 when it is
			// zero. A max of 4.5 gives steps of 0.5.
			double valueScale=(pointMaxValue>0) ? pointMaxValue/9 : 1;
			for (int i=0;i<10;i++) {
				valueTicks[i]=valueScale*i;
			}
		}
	
		// Room for the widest label on each side plus 60 px, since axis labels sit 30 px outside
		// the plot edge.
		leftMargin=(int) textPaint.measureText(String.valueOf(barMaxValue))+60;
		rightMargin=(int) textPaint.measureText(String.valueOf(pointMaxValue))+60;
		setVisibility(View.VISIBLE);
		postInvalidate();
	}
	
	/**
	 * 保证筹码分布图的Y轴为美观数字
	 */
	private int roundToNiceNumber(int val){
		// Values below 100 come back unchanged. Larger ones keep the leading digit and round the
		// rest up to half or a whole power of ten, so 1234 becomes 1500 and 260 becomes 300, while
		// 200 and 250 stay.
		int result=val;
		String valStr = String.valueOf(val);
		int length=valStr.length();
		if (length<3) return val;
		
		
		int base=(int) Math.pow(10, length-1);
		if (val%base!=0) {
			int remainder = Integer.parseInt(valStr.substring(1, length));
			int increase= (remainder<=base/2) ? base/2 : base;
			result=Integer.parseInt(valStr.substring(0, 1))*base+increase;
		}
		return result;
	}
	
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth=w;
		viewHeight=h;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float[] xs=Vector3.solve(new Vector3(1,-1.8f,0), new Vector3(itemCount, itemCount-1, viewWidth-leftMargin-rightMargin));
		// xScale is used below as each bar's width and xStep as the gap between bars.
		xScale=xs[0];
		xStep=xs[1];
		
		//画Y轴左边坐标轴
		for (int i=0, len=countTicks.length;i<len;i++) {
			// The plot spans from 35 px below the top to bottomMargin above the bottom, split into
			// equal integer steps. Tick i goes len-1-i steps down, so tick 0 sits at the bottom;
			// with height 335 each of six steps is 265/6 = 44 px.
			canvas.drawText(String.valueOf(countTicks[i]), leftMargin-textPaint.measureText(String.valueOf(countTicks[i]))-30, textHeight/2+35+((viewHeight-bottomMargin-35)/(countTicks.length-1))*(countTicks.length-(i+1)), textPaint);
		}
		
		//画Y轴右边坐标轴
		for (int i=0, len=valueTicks.length;i<len;i++) {
			canvas.drawText(NumberFormatUtil.format(2,valueTicks[i],false), viewWidth-rightMargin+30, textHeight/2+35+((viewHeight-bottomMargin-35)/(valueTicks.length-1))*(valueTicks.length-(i+1)), textPaint);
		}
		
		for (int i=0, len=labels.length;i<len;i++) {
			String text=DateUtil.formatDate(labels[i], "yyyyMMdd");
			canvas.drawText(text, (float) (leftMargin+xScale*(i+0.5)+xStep*i-textPaint.measureText(text)/2), viewHeight, textPaint);
		}
		
		/**
		 * 画柱形图与柱形图数值
		 */
		int countMaxValue=countTicks[countTicks.length-1];
		for (int i=0, len=barValues.length;i<len;i++) {
			float x=leftMargin+xScale*i+xStep*i; 
			// Scaled against the top tick in integer math: count 750 with top 1500 and height 335
			// gives 335 - 265*750/1500 - 35 = 168, and the bar runs down to 300.
			int top = viewHeight-(viewHeight-bottomMargin-35) *barValues[i]/countMaxValue -35;
			canvas.drawRect(new Rect((int)x, top, (int)(leftMargin+xScale*i+xStep*i+xScale), viewHeight-bottomMargin), barPaint);
			
			float textW = textPaint.measureText(String.valueOf(barValues[i]));
			canvas.drawText(String.valueOf(barValues[i]), x+(xScale-textW)/2, viewHeight-bottomMargin-10, textPaint);
		}
		
		/**
		 * 画线与点，并且画点的数值
		 */
		Path path=null;
		// The last value tick equals the largest price, or 9 when all are zero, so the highest dot
		// reaches the top of the plot.
		double valueMaxValue=valueTicks[valueTicks.length-1];
		for (int i=0, len=pointValues.length;i<len;i++) {
			float x=(float) (leftMargin+xScale*(i+0.5)+xStep*i);
			float y=(float) (viewHeight-(viewHeight-bottomMargin-35)*pointValues[i]/valueMaxValue-35);
			canvas.drawCircle(x, y, 5, pointPaint);
			
			//点的数值
			canvas.drawText(String.valueOf(pointValues[i]), x+12, y+textHeight/2, textPaint);
			
			// setData rejects empty lists, so at least one point exists and path is set before
			// drawPath.
			if (path==null) {
				path=new Path();
				path.moveTo(x, y);
			}else {
				path.lineTo(x, y);
			}    
		}
		canvas.drawPath(path, linePaint);
	}
	
}
