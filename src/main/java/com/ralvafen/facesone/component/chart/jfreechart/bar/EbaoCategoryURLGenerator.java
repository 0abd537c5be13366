package com.ralvafen.facesone.component.chart.jfreechart.bar;

import java.util.HashMap;
import java.util.Map;

import org.jfree.chart.urls.CategoryURLGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * <Strong>Description:</Strong><br>
 *  笛卡尔坐标系图属性设置，属于jfreechart框架的扩展之一。<br>
 * <Strong>Function List:</Strong><br>
 * putUrl.存放图中每个数据点对应的URL关系<br>
 * generateURL.生成/返回数据点对应URL<br>
 * generateURLKey.生成URL的索引Key<br>
 */
public class EbaoCategoryURLGenerator implements CategoryURLGenerator {
    
    /**
     * 存放URL的map
     */
    private Map<String,String> urls = new HashMap<String, String>();
    
    /**
     * 对于每个数据点存放对应的URL
     * @param series 数据点的系列索引
     * @param category 数据点的类别索引
     * @param url 数据点对应的URL地址
     */
    public void putUrl(int series, int category, String url) {
        // A later URL for the same series and category replaces the earlier one.
        urls.put(generateURLKey(series, category), url);
    }

    /**
     * 获取当前URL地址
     * @param dataset 数据集合
     * @param series 数据点的系列索引
     * @param category 数据点的类别索引
     * @return String URL的地址
     * @see org.jfree.chart.urls.CategoryURLGenerator#generateURL(org.jfree.data.category.CategoryDataset, int, int)
     */
    public String generateURL(CategoryDataset dataset, int series, int category) {
        // Returns null when no URL was stored for that item; the dataset argument is ignored, so
        // lookup is by indexes only.
        return urls.get(generateURLKey(series, category));
    }
    
    /**
     * 生成URL的索引key
     * @param series
     * @param category
     * @return
     */
    public String generateURLKey(int series, int category) {
        // Key example: series 1, category 12 gives "series-1category12".
        return "series-" + series + "category" + category;
    }
}
