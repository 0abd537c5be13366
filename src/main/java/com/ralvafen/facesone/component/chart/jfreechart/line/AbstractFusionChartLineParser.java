/*
 * Reads an XML chart description with dom4j and exposes its settings and data to code that builds
 * a JFreeChart line chart. The constructor turns the string into a root element. parse() then
 * copies the root's known attributes into string maps and passes the data part to subclass hooks.
 * It picks the multi-series hook when a categories element is present and the single-series hook
 * otherwise. Attribute names come from the nested constant classes, read through reflection. After
 * parsing, the getters read these maps and return null or a default when an attribute was absent
 * or empty.
 */
package com.ralvafen.facesone.component.chart.jfreechart.line;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.jfree.data.general.AbstractDataset;

public abstract class AbstractFusionChartLineParser {
  
  /**
   * Shared by all instances; it reports reflection failures while root attributes are read.
   */
  private static Log logger = LogFactory.getLog(AbstractFusionChartLineParser.class);

  /**
   * Holds the root attributes named in CommonKeys, keyed by "root" plus the attribute name, so
   * caption="Sales" is stored under "rootcaption"; it is private, so subclasses reach it only
   * through the getters.
   */
  private Map< String , Object> commonObjs=new HashMap<String , Object>();
  protected Map< String , Object> singleLineObjs=new HashMap<String , Object>();
  /**
   * Holds the root attributes named in MultiLineKeys under the same "root" prefix, and the
   * categories attributes written by the subclass under a "categorieskey" prefix.
   */
  protected Map< String , Object> multiLineObjs=new HashMap<String , Object>();  
  /**
   * Stays null until parse() runs the subclass's dataset hook.
   */
  protected AbstractDataset datasetObj=null;
  
  /**
   * Keyed by column index written as a decimal string ("0", "1", ...); the tooltip generator reads
   * it through getHoverTextMap().
   */
  protected Map< String , String> hoverTextMap=new HashMap<String , String>();
  /**
   * Like the two maps below, keyed by series index as a decimal string; a missing key makes that
   * series fall back to the root-level setting.
   */
  protected Map< String , String> colors=new HashMap<String , String>();
  protected Map< String , String> showLabels=new HashMap<String , String>();
  protected Map< String , String> showSeriesShapes=new HashMap<String , String>();
  /**
   * Put in front of every root attribute name when it is stored in commonObjs or multiLineObjs.
   */
  private static final String rootKeyFrex="root";
  /**
   * Holds one anchor size per series, filled by the multi-series hook; it stays null when that
   * hook finds no datasets.
   */
  protected double[] multiLineShapesSize;
  
  /**
   * parseRootCommonAttribute copies each root attribute whose constant name contains "rootkey"
   * into commonObjs; the setkey constants fail that filter and are read per set element by the
   * subclass.
   */
  protected  class CommonKeys{
	  //-------------------------root---------------------
	  public static final String rootkeybgColor="bgColor";
	  public static final String rootkeybgAlpha="bgAlpha";
	  public static final String rootkeycanvasBgColor="canvasBgColor";
	  public static final String rootkeycanvasBgAlpha="canvasBgAlpha";
	  public static final String rootkeycanvasBorderColor="canvasBorderColor";
	  public static final String rootkeycanvasBorderThickness="canvasBorderThickness";


	  public static final String rootkeycaption="caption";
	  public static final String rootkeysubCaption="subCaption";
	  public static final String rootkeyxAxisName="xAxisName";
	  public static final String rootkeyyAxisName="yAxisName";
	  public static final String rootkeyXValueUnit="xValueUnit";
	  public static final String rootkeyYValueUnit="yValueUnit";
	  public static final String rootkeyyAxisMinValue="yAxisMinValue";
	  public static final String rootkeyyAxisMaxValue="yAxisMaxValue";
      
	  public static final String rootkeyEbaoXAxisMinValue="xAxisMinValue";
	  public static final String rootkeyEbaoXAxisMaxValue="xAxisMaxValue";
	  
	  public static final String rootkeyshownames="shownames";
	  public static final String rootkeyshowValues="showValues";
	  public static final String rootkeyshowLimits="showLimits";
	  public static final String rootkeyrotateNames="rotateNames";

	  public static final String rootkeyanimation="animation";
 
	  public static final String rootkeylineColor="lineColor";
	  public static final String rootkeylineThickness="lineThickness";
	  public static final String rootkeylineAlpha="lineAlpha";
	  
	  public static final String rootkeyshowShadow="showShadow";
	  public static final String rootkeyshadowColor="shadowColor";
	  public static final String rootkeyshadowThickness="shadowThickness";

	  public static final String rootkeyshadowAlpha="shadowAlpha";
	  public static final String rootkeyshadowXShift="shadowXShift";
	  public static final String rootkeyshadowYShift="shadowYShift";
	  
	  public static final String rootkeyshowAnchors="showAnchors";
	  public static final String rootkeyanchorSides="anchorSides";
	  public static final String rootkeyanchorRadius="anchorRadius";
	  public static final String rootkeyanchorBorderColor="anchorBorderColor";
	  public static final String rootkeyanchorBorderThickness="anchorBorderThickness";
	  public static final String rootkeyanchorBgColor="anchorBgColor";

	  public static final String rootkeyanchorBgAlpha="anchorBgAlpha";
	  public static final String rootkeyanchorAlpha="anchorAlpha";
	  
	  public static final String rootkeybaseFont="baseFont";
	  public static final String rootkeybaseFontSize="baseFontSize";
	  public static final String rootkeybaseFontColor="baseFontColor";

	  public static final String rootkeyoutCnvBaseFont="outCnvBaseFont";
	  public static final String rootkeyoutCnvBaseFontSze="outCnvBaseFontSze";
	  public static final String rootkeyoutCnvBaseFontColor="outCnvBaseFontColor";
	  
	  public static final String rootkeynumberPrefix="numberPrefix";
	  public static final String rootkeynumberSuffix="numberSuffix";
	  public static final String rootkeyformatNumber="formatNumber";
	  public static final String rootkeyEbaoXFormater="xFormater";
	  public static final String rootkeyformatNumberScale="formatNumberScale";

	  public static final String rootkeydecimalSeparator="decimalSeparator";
	  public static final String rootkeythousandSeparator="thousandSeparator";
	  public static final String rootkeydecimalPrecision="decimalPrecision";
	  public static final String rootkeydivLineDecimalPrecision="divLineDecimalPrecision";
	  public static final String rootkeylimitsDecimalPrecision="limitsDecimalPrecision";
  	  public static final String rootkeyzeroPlaneThickness="zeroPlaneThickness";
  	  public static final String rootkeyzeroPlaneColor="zeroPlaneColor";

  	  public static final String rootkeyzeroPlaneAlpha="zeroPlaneAlpha";
	  public static final String rootkeynumdivlines="numdivlines";
	  public static final String rootkeydivlinecolor="divlinecolor";

	  public static final String rootkeydivLineThickness="divLineThickness";
 	  public static final String rootkeydivLineAlpha="divLineAlpha";
	  public static final String rootkeyshowDivLineValue="showDivLineValue";
	  public static final String rootkeyshowAlternateHGridColor="showAlternateHGridColor";
	  public static final String rootkeyalternateHGridColor="alternateHGridColor";

	  public static final String rootkeyalternateHGridAlpha="alternateHGridAlpha";	

	  public static final String rootkeynumVDivLines="numVDivLines";	
	  public static final String rootkeyvDivlinecolor="vDivlinecolor";
	  public static final String rootkeyvDivLineThickness="vDivLineThickness";	

	  public static final String rootkeyvDivLineAlpha="vDivLineAlpha";
	  public static final String rootkeyshowAlternateVGridColor="showAlternateVGridColor";
	  public static final String rootkeyalternateVGridColor="alternateVGridColor";	

	  public static final String rootkeyalternateVGridAlpha="alternateVGridAlpha";	
	  
	  public static final String rootkeyshowhovercap="showhovercap";
	  public static final String rootkeyhoverCapBgColor="hoverCapBgColor";
	  public static final String rootkeyhoverCapBorderColor="hoverCapBorderColor";
	  public static final String rootkeyhoverCapSepChar="hoverCapSepChar";
 	  
	  public static final String rootkeychartLeftMargin="chartLeftMargin";
	  public static final String rootkeychartRightMargin="chartRightMargin";
	  public static final String rootkeychartTopMargin="chartTopMargin";
	  public static final String rootkeychartBottomMargin="chartBottomMargin";
      
	  //-------------------------root-end---------------------

	  public static final String setkeyvalue="value";
	  public static final String setkeylink="link";
	  public static final String setkeyalpha="alpha";
  }
  
  /**
   * parseRootMultiLineAttribute copies the "rootkey" constants, and the subclass's categories scan
   * copies the "categorieskey" ones; the category and dataset constants are used directly as
   * attribute names.
   */
  protected class MultiLineKeys{

	  //--------------------------------------root-----------------
	  public static final String rootkeyshowLegend="showLegend";
	  
	  //--------------------------------------root-end-----------------
   
	  //--------------------------------------categories-----------------
	  
	  public static final String categorieskeyfont="font";
	  
	  public static final String categorieskeyfontSize="fontSize";
	  
	  public static final String categorieskeyfontColor="fontColor";
	  //--------------------------------------categories-end-----------------

	  //--------------------------------------category-----------------
  
	  public static final String categorykeyname="name";
	  public static final String categorykeyhoverText="hoverText";
	  public static final String categorykeyshowName="showName";

	  //--------------------------------------category-end-----------------

	  //--------------------------------------dataset-----------------

	  public static final String datasetkeyseriesName="seriesName";
	  public static final String datasetkeycolor="color";
	  public static final String datasetkeyshowValues="showValues";
	  public static final String datasetkeyalpha="alpha";
	  public static final String datasetkeyshowAnchors="showAnchors";
	  public static final String datasetkeyanchorSides="anchorSides";
	  public static final String datasetkeyanchorRadius="anchorRadius";
	  public static final String datasetkeyanchorBorderColor="anchorBorderColor";
	  public static final String datasetkeyanchorBorderThickness="anchorBorderThickness";
	  public static final String datasetkeyanchorBgColor="anchorBgColor";
	  public static final String datasetkeyanchorBgAlpha="anchorBgAlpha";
	  public static final String datasetkeyanchorAlpha="anchorAlpha";
	  public static final String datasetkeylineThickness="lineThickness";
	  
	  //--------------------------------------dataset-end-----------------
  
  }
  
  /**
   * Names the attributes read from each root-level set element on the single-series path.
   */
  protected class SingleLineKeys{

	  //--------------------------------------chart-----------------
  
	  public static final String setkeyname="name";
	  public static final String setkeyhoverText="hoverText";
	  public static final String setkeyshowName="showName";

	  //--------------------------------------chart-end-----------------
 
  }
  
  /**
   * Counts the dataset elements on the multi-series path; it stays 0 for single-series charts, and
   * isMutiLine() relies on that.
   */
  protected  int linesCount=0;
  
  /**
   * Stays null when the constructor got an empty or null string.
   */
  private Element root=null;
  
  /**
   * Parses the whole text at once; a read or encoding failure is rethrown wrapped in a
   * RuntimeException, so a malformed document fails at construction, not in parse().
   */
  public AbstractFusionChartLineParser(String xml){
	  // An empty or null string returns before any reader is made, leaving root null.
	  if(StringUtils.isEmpty(xml))
		  return;
      SAXReader saxReader = new SAXReader();  
	  Document doc = null;
	    try {
			// 禁止加载外部实体和外部DTD
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// The text is converted to UTF-8 bytes and read from memory.
			doc = saxReader.read(new ByteArrayInputStream(xml.getBytes("utf-8")));
		} catch (Exception e) {
			throw new RuntimeException(e);
		} 
      root = doc.getRootElement();
	  
  }
  
  /**
   * Root attributes are read before the datasets, so subclass hooks can already call getters such
   * as getRootSeriesShapeSize() while they build series.
   */
  public void parse(){
      parseRootAttributes(root);
      parseDataSets(root);
  }
  
  public abstract AbstractDataset getDataSet();
  
  public int getSeriesCount(){
	  return linesCount;
  }
  
  /**
   * 如果是单折线，则只有数据点，无系列线
   * 如果是多折线，有系列线，有数据点
   */
  public boolean isMutiLine(){
	  // True only after the multi-series hook has found at least one dataset element.
	  return linesCount>0;
  }
  
  //=====================================合并相同设置======================================
  /**
   * 数值前缀字符
   */
  public String getNumberPrefix(){
		return (String) commonObjs.get(rootKeyFrex+CommonKeys.rootkeynumberPrefix);
  }
  
  /**
   * 折线颜色
   */
   public String getLineColor(){
	 return  (String) commonObjs.get(rootKeyFrex+CommonKeys.rootkeylineColor);
   }
   
   /**
    * 数值的后缀字符
    */
   public String getNumberSuffix(){
	   return (String) commonObjs.get(rootKeyFrex+CommonKeys.rootkeynumberSuffix);
   }
   
   /**
    * 小数点精度
    */
   public String getDecimalPrecision(){
	   return (String) commonObjs.get(rootKeyFrex+CommonKeys.rootkeydecimalPrecision);
   }
   
   /**
    * Y轴设立最大值
    */
   public String getYMaxValue(){
	   return (String) commonObjs.get(rootKeyFrex+CommonKeys.rootkeyyAxisMaxValue);
   }
 
   /**
    * 是否显示X轴坐标名字
    * @return 如果设置为0，则不显示，其它默认显示
    */
   public boolean showXLabels(){
		// Any value other than the exact string "0" shows names, including an absent attribute.
		String value=(String) commonObjs.get(rootKeyFrex+CommonKeys.rootkeyshownames);
		return !("0".equals(value));
   }
   
   /**
    * Y轴最小值段
    */
   public String getYMinValue(){
	   return (String) commonObjs.get(rootKeyFrex+CommonKeys.rootkeyyAxisMinValue);
   }
   
   /**
    * anchorRadius为半径，返回直径，未设置时为6
    */
   public double getRootSeriesShapeSize(){

		String graghSetting=(String) commonObjs.get(rootKeyFrex+CommonKeys.rootkeyanchorRadius);
		
		  // Text that is not a number, such as "abc", falls through to the default;
		  // anchorRadius="2.5" gives 5.0.
		  if(StringUtils.isNotEmpty(graghSetting)&&NumberUtils.isNumber(graghSetting))
			  return Double.parseDouble(graghSetting)*2;
		
		return 6;
   }
   
   public double[] getSeriesShapesSize(){
	   // Returns the array itself, one entry per dataset in document order.
	   return multiLineShapesSize;
   }
   
   /**
    * 多折线（存在多折线系列）的情况才有此属性
    * @return 如果设置为0,则不显示，其它默认显示
    */
   public boolean showLegend(){
	   // Single-series charts never show a legend, whatever their showLegend attribute says.
	   if(!this.isMutiLine())
		   return false;
	  // Reads multiLineObjs rather than commonObjs, because showLegend is declared in
	  // MultiLineKeys.
	  return !("0".equals(multiLineObjs.get(rootKeyFrex+MultiLineKeys.rootkeyshowLegend)));
   }
   
   public Map<String, String> getHoverTextMap(){
	   return this.hoverTextMap;
   }
   
   /**
    * 是否显示所有数值
    * @return 未设置或设置为0,则不显示，其它显示
    */
   public boolean showBaseLabels(){
  
	  String rootSetting=(String) commonObjs.get(rootKeyFrex+CommonKeys.rootkeyshowValues);
	  
	  // Unlike most flags here, an absent value means off.
	  if(StringUtils.isEmpty(rootSetting))
		  return false;
	  
	  return !("0".equals(rootSetting));
	   
   }
   
   /**
    * 是否显示某个系列的数值
    * 
    * @param seriesIndex 系列号
    * @return 未设置时取showBaseLabels()，设置为0则不显示，其它显示
    */
   public boolean showSeriesLabels(int seriesIndex){

   			// The series index becomes a decimal string key, so series 2 looks up "2"; an empty or
   			// missing entry defers to the root setting.
   			if(StringUtils.isEmpty(this.showLabels.get(seriesIndex+"")))
   				return showBaseLabels();
   			else
   				return !("0".equals(this.showLabels.get(seriesIndex+"")));
	   
   }
   
   public String getSubCaption(){
	   return (String) commonObjs.get(rootKeyFrex+CommonKeys.rootkeysubCaption);
   }
   
   public String getBgColor(){
	   return (String) commonObjs.get(rootKeyFrex+CommonKeys.rootkeybgColor);
   }
   
   /**
    * 获取系列的颜色（dataset的color设置）
    * @param seriesIndex 系列号，例如，第一系列号为0
    */
   public String getSeriesColor(int seriesIndex){
          // Returns null when that dataset had no color attribute.
          return colors.get(seriesIndex+"");
        
   }
   /**
    * 是否显示提示信息
    */
   public boolean showToolTips(){

	  // An absent showhovercap attribute gives true.
	  return !("0".equals(commonObjs.get(rootKeyFrex+CommonKeys.rootkeyshowhovercap)));
   
   }
   
   /**
    * 显示折线上面折线图形
    * @return 如果设置为0,则不显示，其它默认显示
    */
   public boolean showBaseShapes(){
	  return !("0".equals(commonObjs.get(rootKeyFrex+CommonKeys.rootkeyshowAnchors)));

   }
   
   /**
    * 系列是否显示折线图形，例如圆点，方点
    * @param seriesIndex  系列号，例如，第一系列号为0
    * @return  未设置时取showBaseShapes()，设置为0则不显示，其它显示
    */
   public boolean showSeriesShapes(int seriesIndex){
	   // A dataset with showAnchors="0" hides shapes for that series even when the root enables
	   // them.
	   String value= this.showSeriesShapes.get(seriesIndex+"");
	   if(StringUtils.isEmpty(value))
		   return showBaseShapes();
	   else
		   return !("0".equals(value));
	   
   }
   
   
   public String getXName(){
	   return (String) commonObjs.get(rootKeyFrex+CommonKeys.rootkeyxAxisName);
   }
   public String getYName(){
	   return (String) commonObjs.get(rootKeyFrex+CommonKeys.rootkeyyAxisName);
   }
   public String getCaption(){
	   return (String) commonObjs.get(rootKeyFrex+CommonKeys.rootkeycaption);
   }
   public String getXValueUnit(){
	   return (String) commonObjs.get(rootKeyFrex+CommonKeys.rootkeyXValueUnit);
   }
   public String getYValueUnit(){
	   return (String) commonObjs.get(rootKeyFrex+CommonKeys.rootkeyYValueUnit);
   }
   
   public String getXFormater(){
	   return (String) commonObjs.get(rootKeyFrex+CommonKeys.rootkeyEbaoXFormater);
   }
   
   /**
    * The X axis limits are returned as the raw attribute strings, or null when unset.
    */
   public String getEbaoXMinValue(){
	   return (String) commonObjs.get(rootKeyFrex+CommonKeys.rootkeyEbaoXAxisMinValue);
   }
   
   public String getEbaoXMaxValue(){
	   return (String) commonObjs.get(rootKeyFrex+CommonKeys.rootkeyEbaoXAxisMaxValue);
   }
   //=======================================================================================
  
  
  //=====================================功能类函数==========================================
  
  private void parseRootAttributes(Element root){
	  // The two scans write to separate maps, so their order does not change the result.
	  parseRootCommonAttribute(root);
	  parseRootMultiLineAttribute(root);
  }
  
  private void parseDataSets(Element root){

	    // The presence of a categories child alone selects the multi-series path, even when no
	    // dataset element follows.
	    Element categories = root.element("categories");
	    if(categories!=null){
	    	parseMultiLinesDataSets(root);
	    }else{
	    	parseSingleLinesDataSets(root);
	    }
	    
  }
  

  
  /**
   * Empty hook that subclasses override to fill datasetObj, linesCount and the per-series maps.
   */
  protected void parseMultiLinesDataSets(Element root){
	  
  }
  
  protected void parseSingleLinesDataSets(Element root){
	  
  }
  
  
  private void parseRootMultiLineAttribute(Element root){
	  
	  // getDeclaredFields can also return the inner class's synthetic outer-instance field; its
	  // name lacks "rootkey", so the filter skips it.
	  Field[] fields=new MultiLineKeys().getClass().getDeclaredFields();
	  for(int i=0;i<fields.length;i++){
		  String key=fields[i].getName();
		  if(key.contains("rootkey")){

			  try {
				// The constants are static, so get(null) reads them without an instance.
				String xmlkey=(String) fields[i].get(null);
				if(StringUtils.isNotEmpty(xmlkey)){
					String value=root.attributeValue(xmlkey);
					// Empty or absent attributes are not stored, so getters see null for them.
					if(StringUtils.isNotEmpty(value)){
						multiLineObjs.put(rootKeyFrex+xmlkey,value);
					}
				}
				
			  } catch (Exception e) {
					// A failing field is logged and skipped, and the loop goes on with the
					// remaining fields.
					if(logger.isErrorEnabled())
						logger.error("parse root multiLine attribute process error.",e);
			  } 
		  }
	  }
	  
  }
  
 
  private void parseRootCommonAttribute(Element root){
	  
	  // Runs the same reflective scan over CommonKeys; the "rootkey" filter keeps the setkey
	  // constants out of the root map.
	  Field[] fields=new CommonKeys().getClass().getDeclaredFields();
	  for(int i=0;i<fields.length;i++){
		  String key=fields[i].getName();
		  if(key.contains("rootkey")){
			  try {
				  String xmlkey=(String) fields[i].get(null);
				  
				  if(StringUtils.isNotEmpty(xmlkey)){
					 
					  String value=root.attributeValue(xmlkey);
					  if(StringUtils.isNotEmpty(value)){
						  // numberPrefix="$" on the root is stored as "rootnumberPrefix" with
						  // value "$".
						  commonObjs.put(rootKeyFrex+xmlkey,value);
					  }
				
				  }
			} catch (Exception e) {
				if(logger.isErrorEnabled())
					logger.error("parse root common attribute process error.",e);
			}
			

		  }
	  }
  }
  
//=======================================================================================
  
}
