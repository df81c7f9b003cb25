/*
 * Shows holding entries as a pie chart built with the org.a classes and handed to the DemoView
 * base through setChart. initChart creates the dataset and chart once and keys one color per index
 * of CardHolderFragment.colors. setChartdata sums the counts and refills the dataset with one
 * entry per entity. It gives entry i the color at key i modulo the color count, then passes the
 * chart to setChart again.
 */
package com.zenribex.perval.widgets.piechart;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.lorvario.http.json.DataList;
import com.zenribex.perval.R;
import com.zenribex.perval.module.olstar.entity.HoldCardEntity;
import com.zenribex.perval.module.olstar.fragment.CardHolderFragment;

import java.util.HashMap;
import java.util.Map;

import org.a.a.a_2;
import org.a.a.c_2;
import org.a.a.g.o;
import org.a.b.b.g;
import org.a.b.b.h;
import org.a.c.b;
import org.a.c.d;

public class PieChartView extends DemoView {

  /** The pie dataset. */
  private g dataset;

  /** Section colors. */
  private Map<Integer, b> sliceColors;

  /** Colors number. */
  private int colorCount;

  /** Index. */
  private int index;

  /** Total of values. */
  private double total;
  private a_2 chart;

  private Context context;

  public PieChartView(Context context) {
    super(context);
    initChart(context);
  }

  public PieChartView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initChart(context);
  }

  private void initChart(Context context) {
    this.context = context;
    this.dataset = new g();
    this.colorCount = 1;
    this.sliceColors = new HashMap<Integer, b>();
    for (int i = 0, len = CardHolderFragment.colors.length; i < len; i++) {
      sliceColors.put(i, new d(Color.parseColor(CardHolderFragment.colors[i])));
    }
    // Replaces the initial 1 with the real number of colors, which the modulo in setChartdata
    // cycles through; with five colors the sixth entry reuses key 0.
    this.colorCount = sliceColors.size();
    // Must come after context is set, since createChart reads it for a color.
    this.chart = createChart(this.dataset);
    this.chart.a(new d(ContextCompat.getColor(context, R.color.blackColor)));
    this.chart.a(false);

    setChart(chart);
  }
  
  public void setChartdata(DataList<HoldCardEntity> holdCardEntitys) {
    try {
      if (chart != null) {
        total = 0.0D;
        if (holdCardEntitys != null) {
        	for (HoldCardEntity entity : holdCardEntitys) {
			  total += entity.count;
			}
        }
        // A null list, an empty one or all-zero counts ends here and leaves the chart as it was.
        if (total == 0) {
          return;
        }
        o plot = (o) this.chart.d();
        this.dataset.e();
        // Reset so colors restart at key 0 on each call.
        this.index = 0;
        for (HoldCardEntity entity : holdCardEntitys) {
          // The key is the name joined directly to the code.
          this.dataset.a(entity.name + entity.code, entity.count);
          plot.a(this.dataset.b(this.index), sliceColors.get(this.index % colorCount));
          this.index++;
        }

        plot.a(this.dataset);
        setChart(this.chart);
      }
    } catch (Exception e) {
    }

  }

  /**
   * Creates a sample chart.
   * 
   * @param dataset the dataset.
   * @return The chart.
   */
  private a_2 createChart(h dataset) {

    a_2 chart =
        c_2.a("", dataset, false, false, false);
    o plot = (o) chart.d();

    plot.a(new org.a.c.a.d("SansSerif", 0, 25));
    plot.a(true);
    plot.a(0.05);
    plot.c(null);
    plot.d(null);
    plot.e((b) null);
    plot.a(new d(Color.WHITE));
    plot.b(new d(Color.WHITE));
    plot.f(new d(ContextCompat.getColor(context, R.color.blackColor)));
    plot.b(false);

    plot.a(new org.a.d.h(0, 0, 0, 0));

    return chart;

  }

}
