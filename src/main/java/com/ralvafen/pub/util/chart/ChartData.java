/*
 * Mutable, serializable holder of everything needed to draw one chart: titles, category labels,
 * size, style flags, image type and a list of named data series. Series are kept as two parallel
 * lists filled only by addValue, so position i in captions names the double array at position i in
 * values, and getCaption, getValue and getCount all rely on that alignment.
 */
package com.ralvafen.pub.util.chart;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds data used to generate charts.
 */
public class ChartData implements Serializable {


  private String chartCaption;

  private String leftAxisCaption;

  private String bottomAxisCaption;

  /**
   * Starts as an empty array rather than null, so getCategories is non-null until null is set.
   */
  private String[] categories = new String[0];

  private ArrayList captions = new ArrayList();

  private ArrayList values = new ArrayList();

  private int width;

  private int length;

  private boolean style3D = false;

  private boolean horizontal = false;

  private int imageType = 1;

  public String getChartCaption() {
    return chartCaption;
  }

  public void setChartCaption(String chartCaption) {
    this.chartCaption = chartCaption;
  }

  public String getLeftAxisCaption() {
    return leftAxisCaption;
  }

  public void setLeftAxisCaption(String leftAxisCaption) {
    this.leftAxisCaption = leftAxisCaption;
  }

  public String getBottomAxisCaption() {
    return bottomAxisCaption;
  }

  public void setBottomAxisCaption(String bottomAxisCaption) {
    this.bottomAxisCaption = bottomAxisCaption;
  }

  public String[] getCategories() {
    return categories;
  }

  public void setCategories(String[] categories) {
    this.categories = categories;
  }

  public String getCaption(int index) {
    return (String) captions.get(index);
  }

  public double[] getValue(int index) {
    return (double[]) values.get(index);
  }

  /**
   * indexOf matches by equals and returns the first hit, so with duplicate captions only the first
   * series is reachable: after addValue("A", x) and addValue("A", y), getValue("A") returns x; an
   * unknown caption gives null.
   */
  public double[] getValue(String caption) {
    int index = captions.indexOf(caption);
    if (index != -1) {
      return (double[]) values.get(index);
    }
    return null;
  }

  public void addValue(String caption, double[] value) {
    captions.add(caption);
    values.add(value);
  }

  public int getCount() {
    return captions.size();
  }

  public int getWidth() {
    return width;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public int getLength() {
    return length;
  }

  public void setLength(int length) {
    this.length = length;
  }

  public boolean isStyle3D() {
    return style3D;
  }

  public void setStyle3D(boolean style3D) {
    this.style3D = style3D;
  }

  public boolean isHorizontal() {
    return horizontal;
  }

  public void setHorizontal(boolean horizontal) {
    this.horizontal = horizontal;
  }

  public int getImageType() {
    return imageType;
  }

  public void setImageType(int imageType) {
    this.imageType = imageType;
  }

}
