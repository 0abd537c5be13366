package com.ralvafen.facesone.component.chart.jfreechart.bar;

import java.awt.Color;
import java.awt.Paint;
import java.util.HashMap;
import java.util.Map;

import org.jfree.chart.renderer.category.BarRenderer;

/**
 * <Strong>Description:</Strong><br>
 * 对于柱图的属性进行扩展，可以在默认的格式基础上增加颜色设置，
 * 在只有一个系列时使得图中每个柱形图分别具有不同的颜色<br>
 * <Strong>Function List:</Strong><br>
 * addColumnPaint.添加列的颜色信息<br>
 * getItemPaint.获取数据点的颜色<br>
 */
public class EbaoCustomBarRenderer2D extends BarRenderer {
    
    private static final long serialVersionUID = -4192241561178031076L;

    
    /**
     * 存放列的颜色
     */
    private Map<String,Paint> columns = new HashMap<String, Paint>();


    /**
     * 添加列的颜色
     * @param column 列号
     * @param paint 颜色
     */
    public void addColumnPaint(int column, Paint paint) {
        // Colours are stored under the column index as text, e.g. 3 becomes "3".
        columns.put(column + "", paint);
    }

    /**
     * 获取当前数据点的颜色
     * @param row 行号
     * @param column 列号
     * @return Paint 数据点的颜色
     * @see org.jfree.chart.renderer.AbstractRenderer#getItemPaint(int, int)
     */
    @Override
    public Paint getItemPaint(int row, int column) {
        // Per-column colours apply only when the dataset has a single row; with several rows the
        // usual series colours are used.
        if(this.getRowCount() > 1) {
            return super.getItemPaint(row, column);
        }
        // Columns with no stored colour are drawn cyan.
        if( columns.get(column + "" ) == null) {
            return Color.cyan;
        }
        return columns.get(column + "");
    }
}
