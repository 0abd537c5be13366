/*
 * Builds the XML metadata element for a custom display item and nests in it the metadata of a
 * referenced component, which it gets from the IComponentMetaData bean.
 */
package com.ralvafen.pub.wincony.ui.items;

import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.ui.ElementMetaData;
import com.ralvafen.pub.wincony.ui.IComponentMetaData;
import com.ralvafen.pub.wincony.ui.model.WcCustomItem;
import com.ralvafen.pub.wincony.ui.model.WcDisplayItem;

import org.apache.commons.lang.StringUtils;

public class CustomItem extends DisplayItem implements ElementMetaData {

	public CustomItem( WcDisplayItem displayItem ) {
		super( displayItem );
	}
	
	public String getReferenceName() {
		 WcCustomItem wcCusomItem =  (WcCustomItem) displayItem;
		 return wcCusomItem.getReferenceName();
	}

	@Override
	public String getMetaData() {
		// Output has the form <Element editorType="custom" index_x="1" index_y="0">, a newline,
		// any nested XML plus a newline, then </Element>. Unset indices are written as 0.
		StringBuffer xml = new StringBuffer(200);
		xml.append("<Element editorType=\"custom\""); 
		int index_x = this.getIndexX();
		xml.append(" index_x=\"");
		xml.append( index_x );
		xml.append("\"");
		int index_y = this.getIndexY();
		xml.append(" index_y=\"");
		xml.append( index_y);
		xml.append("\"");
		xml.append(">");
		xml.append("\n");
		
		// nest the meta data of the referenced component
		String name = getReferenceName();
		// A blank reference name yields an element with no nested content, and in that case the
		// bean is never looked up.
		if( StringUtils.isNotBlank( name )){
			IComponentMetaData compMetaData = (IComponentMetaData )BeanFactory.getFactory().getObject( IComponentMetaData.class);
			String nestedXml = compMetaData.getMetaData( name );
			xml.append(nestedXml);
			xml.append("\n");
		}
		xml.append("</Element>");
		return xml.toString();
	}

}
