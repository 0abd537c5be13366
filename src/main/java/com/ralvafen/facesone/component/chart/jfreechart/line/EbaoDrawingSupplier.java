package com.ralvafen.facesone.component.chart.jfreechart.line;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;

import org.jfree.chart.plot.DefaultDrawingSupplier;

/**
 * Drawing supplier whose series shapes are round points of the sizes the chart XML gives: one size
 * for all series, or one size per series in series order.
 */
public class EbaoDrawingSupplier extends DefaultDrawingSupplier {
	private static final long serialVersionUID = 1L;

	private final double[] sizes;

	private int shapeIndex;

	public EbaoDrawingSupplier(double size) {
		this(new double[] { size });
	}

	public EbaoDrawingSupplier(double[] sizes) {
		// A null or empty array falls back to a single size of 6.
		this.sizes = (sizes == null || sizes.length == 0) ? new double[] { 6 } : sizes;
	}

	public Shape getNextShape() {
		// Cycles through the sizes in order, e.g. sizes {4, 8} give 4, 8, 4 for three series.
		double size = sizes[shapeIndex % sizes.length];
		shapeIndex++;
		// Centred on the origin so the point sits on the data position; size 6 spans -3 to 3.
		return new Ellipse2D.Double(-size / 2, -size / 2, size, size);
	}
}
