/*
 * Serializable bean for a tab set: a header, a raw collection of tabs, a numeric id and the key of
 * the selected tab, with a reflection-based toString.
 */
package com.ralvafen.foundation.module.tag.layout.model;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.ToStringBuilder;

public class TabSetModel implements Serializable
	{

		private String header;

		/**
		 * tabs
		 */
		private Collection tabs;

		private int tabSetId;
		
		/**
		 * A key string, not an index; nothing here checks that it matches any tab's tabsTabKey or
		 * any tab's selected flag.
		 */
		private String selectedTabKey;

		/**
		 * get tabset header
		 * @return String
		 */
		public String getHeader()
			{
				return header;
			}

		public void setHeader(String header)
			{
				this.header = header;
			}

		/**
		 * return Tabs
		 * @return Collection
		 */
		public Collection getTabs()
			{
				return tabs;
			}

		public void setTabs(Collection tabs)
			{
				this.tabs = tabs;
			}

		public int getTabSetId()
			{
				return tabSetId;
			}

		public void setTabSetId(int tabSetId)
			{
				this.tabSetId = tabSetId;
			}

		public String toString()
			{
				return ToStringBuilder.reflectionToString(this);
			}
		
		
		
		public String getSelectedTabKey()
			{
				return selectedTabKey;
			}

		public void setSelectedTabKey(String selectedTabKey)
			{
				this.selectedTabKey = selectedTabKey;
			}

	}
