/*
 * When the renderer reports at most one row, each 3D bar takes the paint stored for its column
 * index, or cyan if none was added. With several rows, it uses the normal per-series paint.
 */
package com.ralvafen.facesone.component.chart.jfreechart.bar;

import java.awt.Color;
import java.awt.Paint;
import java.util.HashMap;
import java.util.Map;

import org.jfree.chart.renderer.category.BarRenderer3D;

/**
 * <Strong>Description:</Strong><br>
 * 3D格式柱图属性设置，属于jfreechart框架的扩展之一。<br>
 * <Strong>Function List:</Strong><br>
 * addColumnPaint.添加列的颜色信息<br>
 * getItemPaint.获取数据点的颜色<br>
 */
public class EbaoCustomBarRenderer3D extends BarRenderer3D {
    
    private static final long serialVersionUID = -4192241561178031076L;

        
        private Map<String,Paint> columns = new HashMap<String, Paint>();

        public void addColumnPaint(int column, Paint paint) {
            columns.put(column + "", paint);
        }

        @Override
        public Paint getItemPaint(int row, int column) {
            if(this.getRowCount() > 1) {
                return super.getItemPaint(row, column);
            }
            // Paints are keyed by the column number as a string, so column 3 is stored under "3",
            // and adding it again replaces the earlier paint.
            if( columns.get(column + "" ) == null) {
                return Color.cyan;
            }
            return columns.get(column + "");
        }
}
