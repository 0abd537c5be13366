/*
 * Builds, once at class load, a lookup of CSS style classes for UI control tags per page skin. The
 * lookup is read from ControlSkin.skin XML files found in the subdirectories of the server's skins
 * folder. The static initializer walks the folders and hands each file to the parser, which fills
 * the shared map; getStyleClass then only reads that map. Keys join the skin folder name, the
 * qualified tag name and the skin id with hyphens, so lookup and parsing must build them the same
 * way.
 */
package com.ralvafen.facesone.resource;

import com.ralvafen.foundation.web.taglib.JSFHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class ControlSkinHelper {

	/**
	 * Filled only during static initialization. The key is pageSkin-tag-skinId and the value is
	 * the element's styleClass attribute, which is null when the element lacks it.
	 */
	private static Map<String, String> controlSkinMap = new HashMap<String, String>();

	static {
		// 初始化styleclass map对象
		String configPath = JSFHelper.getServerRealPath();
		File dir = new File(configPath, "skins");
		for (File pageSkinDir : dir.listFiles()) {
			if (pageSkinDir.isDirectory()) {
				// The subdirectory name becomes the pageSkin part of every key taken from its
				// file; plain files lying directly under skins are ignored.
				String pageSkin = pageSkinDir.getName();
				for (File file : pageSkinDir.listFiles()) {
					// 查找名称为ControlSkin.skin的配置文件
					if (file.isFile() && file.getName().equalsIgnoreCase("ControlSkin.skin")) {
						try {
							parseConstrolSkinFile(pageSkin, file);
						} catch (Exception e) {
							// A parse failure aborts class initialization, so one bad file leaves
							// the whole class unusable; the message carries that file's path.
							throw new RuntimeException("an error occurred while loading Control Skin config file '"
									+ file.getAbsolutePath() + "'", e);
						}
						// 在pageSkinDir目录下假设ControlSkin.skin是唯一的
						break;
					}
				}
			}
		}

	}

	/**
	 * 根据参数获取样式表
	 * @param pageSkin
	 * @param controlTagName
	 * @param constrolSkinId
	 * @return
	 */
	public static String getStyleClass(String pageSkin, String controlTagName, String constrolSkinId) {
		if (StringUtils.isBlank(pageSkin)) {
			throw new IllegalArgumentException("value of pageSkin must be not-blank.");
		}
		if (StringUtils.isBlank(controlTagName)) {
			throw new IllegalArgumentException("value of controlTagName must be not-blank.");
		}
		// A blank or missing skin id maps to an empty suffix, matching elements parsed without
		// skinId. For example skin blue, tag f:button and no id give the key blue-f:button-.
		// Spaces are trimmed the same way as in the parser.
		if (StringUtils.isBlank(constrolSkinId)) {
			constrolSkinId = "";
		} else {
			constrolSkinId = constrolSkinId.trim();
		}
		String key = pageSkin + '-' + controlTagName + '-' + constrolSkinId;
		// Returns null when no element was registered for that combination or when the element had
		// no styleClass.
		return controlSkinMap.get(key);
	}

	/**
	 * 解析ControlSkin.skin配置文件，将样式放入map
	 * @param pageSkin
	 * @param constrolSkinFile
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private static void parseConstrolSkinFile(String pageSkin, File constrolSkinFile) throws Exception {
		SAXReader reader = new SAXReader();
		Document document = reader.read(constrolSkinFile);
		// 获取根节点
		Element root = document.getRootElement();
		Element element = null;
		String controlTagName = null;
		// skinId
		String constrolSkinId = null;
		String styleClass = null;
		// 生成的key，用来键同一个页面下的标签样式
		String key = null;
		// 迭代根节点下面的所有节点
		Iterator i = root.elementIterator();
		while (i.hasNext()) {
			element = (Element) i.next();
			// 控件标签名称，带上命名空间
			controlTagName = element.getQualifiedName();
			constrolSkinId = element.attributeValue("skinId");
			styleClass = element.attributeValue("styleClass");
			if (StringUtils.isBlank(constrolSkinId)) {
				constrolSkinId = "";
			} else {
				constrolSkinId = constrolSkinId.trim();
			}
			key = pageSkin + '-' + controlTagName + '-' + constrolSkinId;
			// A later element with the same tag and skin id in the same file replaces the earlier
			// one.
			controlSkinMap.put(key, styleClass);
		}
	}

}
