/*
 * Maps an XML document whose root is an hqlMap element onto typed Java objects and reads and
 * writes its parts in place. HqlMapDocumentImpl reaches the root, HqlMapImpl keeps a list of hql
 * children plus a moduleName attribute, HqlImpl keeps hqlStmt, an optional hqlCountStmt, an
 * optional params child and an hqlName attribute, and ParamsImpl keeps a className attribute.
 * Every accessor takes the lock from monitor(), calls check_orphaned(), and then works on the
 * shared store from get_store(), finding an element or attribute by its QName. Setters add a
 * missing node on first use, while plain getters return null when the node is absent.
 */
package com.ralvafen.pub.ems.hql.impl;

import com.ralvafen.pub.ems.hql.HqlMapDocument;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document.
 */
public class HqlMapDocumentImpl extends XmlComplexContentImpl implements HqlMapDocument
{
	/**
	 * Qualified name of the root element, used for every lookup in the store, so it must match the
	 * namespace and local name in the instance documents.
	 */
	private static final QName HQLMAP$0 = new QName("http://www.ralvafen.com/pub/ems/hql", "hqlMap");

	/**
	 * The schema type is passed to the superclass, which uses it to decide how stored content is
	 * typed.
	 */
	public HqlMapDocumentImpl(SchemaType sType)
	{
		super(sType);
	}

	/**
	 * Looks up the first root element at index 0 and returns null when the document has no root
	 * yet.
	 */
	public HqlMapDocument.HqlMap getHqlMap()
	{
		synchronized (monitor())
		{
			// Runs before the store is touched, so a detached object fails here and not partway
			// through a lookup.
			check_orphaned();
			HqlMapDocument.HqlMap target = null;
			target = (HqlMapDocument.HqlMap) get_store().find_element_user(HQLMAP$0, 0);
			if (target == null)
			{
				return null;
			}
			return target;
		}
	}

	/**
	 * Reuses the existing root if there is one and creates it otherwise, so repeated calls replace
	 * the content in place and never add a second root.
	 */
	public void setHqlMap(HqlMapDocument.HqlMap hqlMap)
	{
		synchronized (monitor())
		{
			check_orphaned();
			HqlMapDocument.HqlMap target = null;
			target = (HqlMapDocument.HqlMap) get_store().find_element_user(HQLMAP$0, 0);
			if (target == null)
			{
				target = (HqlMapDocument.HqlMap) get_store().add_element_user(HQLMAP$0);
			}
			// Copies the given value's content into the stored element, so later changes to the
			// argument are not tracked through this document.
			target.set(hqlMap);
		}
	}

	/**
	 * Appends a fresh element on every call without looking for an existing one, unlike setHqlMap,
	 * which reuses the first.
	 */
	public HqlMapDocument.HqlMap addNewHqlMap()
	{
		synchronized (monitor())
		{
			check_orphaned();
			HqlMapDocument.HqlMap target = null;
			target = (HqlMapDocument.HqlMap) get_store().add_element_user(HQLMAP$0);
			return target;
		}
	}

	/**
	 * An XML hqlMap element.
	 *
	 * This is a complex type.
	 */
	public static class HqlMapImpl extends XmlComplexContentImpl implements HqlMapDocument.HqlMap
	{
		/**
		 * The hql elements are namespace-qualified, while moduleName uses an empty namespace, so
		 * it is matched as an unqualified attribute.
		 */
		private static final QName HQL$0 = new QName("http://www.ralvafen.com/pub/ems/hql", "hql");
		private static final QName MODULENAME$2 = new QName("", "moduleName");

		public HqlMapImpl(SchemaType sType)
		{
			super(sType);
		}

		/**
		 * Collects every hql child into a list and copies it into an array sized to the current
		 * count, so a map with no hql children yields an empty array, not null.
		 */
		public HqlMapDocument.HqlMap.Hql[] getHqlArray()
		{
			synchronized (monitor())
			{
				check_orphaned();
				List targetList = new ArrayList();
				get_store().find_all_element_users(HQL$0, targetList);
				HqlMapDocument.HqlMap.Hql[] result = new HqlMapDocument.HqlMap.Hql[targetList.size()];
				targetList.toArray(result);
				return result;
			}
		}

		/**
		 * Fetches the i-th hql child; a missing index becomes IndexOutOfBoundsException instead of
		 * a null return.
		 */
		public HqlMapDocument.HqlMap.Hql getHqlArray(int i)
		{
			synchronized (monitor())
			{
				check_orphaned();
				HqlMapDocument.HqlMap.Hql target = null;
				target = (HqlMapDocument.HqlMap.Hql) get_store().find_element_user(HQL$0, i);
				if (target == null)
				{
					throw new IndexOutOfBoundsException();
				}
				return target;
			}
		}

		/**
		 * Counts hql children directly in the store and does not build the array that getHqlArray
		 * builds.
		 */
		public int sizeOfHqlArray()
		{
			synchronized (monitor())
			{
				check_orphaned();
				return get_store().count_elements(HQL$0);
			}
		}

		/**
		 * Hands the whole new sequence to the inherited arraySetterHelper under the hql name, so
		 * the stored hql list is rebuilt from the given array.
		 */
		public void setHqlArray(HqlMapDocument.HqlMap.Hql[] hqlArray)
		{
			synchronized (monitor())
			{
				check_orphaned();
				arraySetterHelper(hqlArray, HQL$0);
			}
		}

		/**
		 * Only overwrites an existing entry and never appends; with two hql children, i = 2
		 * throws.
		 */
		public void setHqlArray(int i, HqlMapDocument.HqlMap.Hql hql)
		{
			synchronized (monitor())
			{
				check_orphaned();
				HqlMapDocument.HqlMap.Hql target = null;
				target = (HqlMapDocument.HqlMap.Hql) get_store().find_element_user(HQL$0, i);
				if (target == null)
				{
					throw new IndexOutOfBoundsException();
				}
				target.set(hql);
			}
		}

		/**
		 * Inserts a new empty hql at position i, so insertNewHql(0) on [a, b] gives [new, a, b].
		 */
		public HqlMapDocument.HqlMap.Hql insertNewHql(int i)
		{
			synchronized (monitor())
			{
				check_orphaned();
				HqlMapDocument.HqlMap.Hql target = null;
				target = (HqlMapDocument.HqlMap.Hql) get_store().insert_element_user(HQL$0, i);
				return target;
			}
		}

		/**
		 * Always appends at the end; use insertNewHql to control the position.
		 */
		public HqlMapDocument.HqlMap.Hql addNewHql()
		{
			synchronized (monitor())
			{
				check_orphaned();
				HqlMapDocument.HqlMap.Hql target = null;
				target = (HqlMapDocument.HqlMap.Hql) get_store().add_element_user(HQL$0);
				return target;
			}
		}

		/**
		 * Removes the i-th hql child, and later children move down one index.
		 */
		public void removeHql(int i)
		{
			synchronized (monitor())
			{
				check_orphaned();
				get_store().remove_element(HQL$0, i);
			}
		}

		/**
		 * Returns null when the attribute is missing, which lets callers tell an absent moduleName
		 * from an empty one.
		 */
		public String getModuleName()
		{
			synchronized (monitor())
			{
				check_orphaned();
				SimpleValue target = null;
				target = (SimpleValue) get_store().find_attribute_user(MODULENAME$2);
				if (target == null)
				{
					return null;
				}
				return target.getStringValue();
			}
		}

		/**
		 * Returns the typed attribute object for schema-aware access, or null when absent; it does
		 * not create the attribute.
		 */
		public XmlString xgetModuleName()
		{
			synchronized (monitor())
			{
				check_orphaned();
				XmlString target = null;
				target = (XmlString) get_store().find_attribute_user(MODULENAME$2);
				return target;
			}
		}

		/**
		 * Adds the attribute on the first call, then updates the same attribute on later calls.
		 */
		public void setModuleName(String moduleName)
		{
			synchronized (monitor())
			{
				check_orphaned();
				SimpleValue target = null;
				target = (SimpleValue) get_store().find_attribute_user(MODULENAME$2);
				if (target == null)
				{
					target = (SimpleValue) get_store().add_attribute_user(MODULENAME$2);
				}
				target.setStringValue(moduleName);
			}
		}

		public void xsetModuleName(XmlString moduleName)
		{
			synchronized (monitor())
			{
				check_orphaned();
				XmlString target = null;
				target = (XmlString) get_store().find_attribute_user(MODULENAME$2);
				if (target == null)
				{
					target = (XmlString) get_store().add_attribute_user(MODULENAME$2);
				}
				target.set(moduleName);
			}
		}

		/**
		 * An XML hql element.
		 *
		 * This is a complex type.
		 */
		public static class HqlImpl extends XmlComplexContentImpl implements HqlMapDocument.HqlMap.Hql
		{
			/**
			 * hqlStmt, hqlCountStmt and params are qualified child elements looked up at index 0;
			 * hqlName is an unqualified attribute.
			 */
			private static final QName HQLSTMT$0 = new QName("http://www.ralvafen.com/pub/ems/hql", "hqlStmt");
			private static final QName HQLCOUNTSTMT$2 = new QName("http://www.ralvafen.com/pub/ems/hql", "hqlCountStmt");
			private static final QName PARAMS$4 = new QName("http://www.ralvafen.com/pub/ems/hql", "params");
			private static final QName HQLNAME$6 = new QName("", "hqlName");

			public HqlImpl(SchemaType sType)
			{
				super(sType);
			}

			/**
			 * Reads the text of the first hqlStmt, or null when it is absent.
			 */
			public String getHqlStmt()
			{
				synchronized (monitor())
				{
					check_orphaned();
					SimpleValue target = null;
					target = (SimpleValue) get_store().find_element_user(HQLSTMT$0, 0);
					if (target == null)
					{
						return null;
					}
					return target.getStringValue();
				}
			}

			public XmlString xgetHqlStmt()
			{
				synchronized (monitor())
				{
					check_orphaned();
					XmlString target = null;
					target = (XmlString) get_store().find_element_user(HQLSTMT$0, 0);
					return target;
				}
			}

			/**
			 * Creates hqlStmt when it is missing, then sets its text.
			 */
			public void setHqlStmt(String hqlStmt)
			{
				synchronized (monitor())
				{
					check_orphaned();
					SimpleValue target = null;
					target = (SimpleValue) get_store().find_element_user(HQLSTMT$0, 0);
					if (target == null)
					{
						target = (SimpleValue) get_store().add_element_user(HQLSTMT$0);
					}
					target.setStringValue(hqlStmt);
				}
			}

			public void xsetHqlStmt(XmlString hqlStmt)
			{
				synchronized (monitor())
				{
					check_orphaned();
					XmlString target = null;
					target = (XmlString) get_store().find_element_user(HQLSTMT$0, 0);
					if (target == null)
					{
						target = (XmlString) get_store().add_element_user(HQLSTMT$0);
					}
					target.set(hqlStmt);
				}
			}

			/**
			 * Returns null when the optional count statement is missing.
			 */
			public String getHqlCountStmt()
			{
				synchronized (monitor())
				{
					check_orphaned();
					SimpleValue target = null;
					target = (SimpleValue) get_store().find_element_user(HQLCOUNTSTMT$2, 0);
					if (target == null)
					{
						return null;
					}
					return target.getStringValue();
				}
			}

			public XmlString xgetHqlCountStmt()
			{
				synchronized (monitor())
				{
					check_orphaned();
					XmlString target = null;
					target = (XmlString) get_store().find_element_user(HQLCOUNTSTMT$2, 0);
					return target;
				}
			}

			/**
			 * Checks presence by counting elements, so it needs no value to exist.
			 */
			public boolean isSetHqlCountStmt()
			{
				synchronized (monitor())
				{
					check_orphaned();
					return get_store().count_elements(HQLCOUNTSTMT$2) != 0;
				}
			}

			/**
			 * Adds hqlCountStmt if absent, so after this call isSetHqlCountStmt returns true.
			 */
			public void setHqlCountStmt(String hqlCountStmt)
			{
				synchronized (monitor())
				{
					check_orphaned();
					SimpleValue target = null;
					target = (SimpleValue) get_store().find_element_user(HQLCOUNTSTMT$2, 0);
					if (target == null)
					{
						target = (SimpleValue) get_store().add_element_user(HQLCOUNTSTMT$2);
					}
					target.setStringValue(hqlCountStmt);
				}
			}

			public void xsetHqlCountStmt(XmlString hqlCountStmt)
			{
				synchronized (monitor())
				{
					check_orphaned();
					XmlString target = null;
					target = (XmlString) get_store().find_element_user(HQLCOUNTSTMT$2, 0);
					if (target == null)
					{
						target = (XmlString) get_store().add_element_user(HQLCOUNTSTMT$2);
					}
					target.set(hqlCountStmt);
				}
			}

			/**
			 * Removes only the first hqlCountStmt, at index 0.
			 */
			public void unsetHqlCountStmt()
			{
				synchronized (monitor())
				{
					check_orphaned();
					get_store().remove_element(HQLCOUNTSTMT$2, 0);
				}
			}

			/**
			 * Returns the first params element, or null when none exists.
			 */
			public HqlMapDocument.HqlMap.Hql.Params getParams()
			{
				synchronized (monitor())
				{
					check_orphaned();
					HqlMapDocument.HqlMap.Hql.Params target = null;
					target = (HqlMapDocument.HqlMap.Hql.Params) get_store().find_element_user(PARAMS$4, 0);
					if (target == null)
					{
						return null;
					}
					return target;
				}
			}

			/**
			 * Presence test for params; pair it with getParams to avoid a null return.
			 */
			public boolean isSetParams()
			{
				synchronized (monitor())
				{
					check_orphaned();
					return get_store().count_elements(PARAMS$4) != 0;
				}
			}

			/**
			 * Reuses the first params element or creates one, then copies the argument's content
			 * into it.
			 */
			public void setParams(HqlMapDocument.HqlMap.Hql.Params params)
			{
				synchronized (monitor())
				{
					check_orphaned();
					HqlMapDocument.HqlMap.Hql.Params target = null;
					target = (HqlMapDocument.HqlMap.Hql.Params) get_store().find_element_user(PARAMS$4, 0);
					if (target == null)
					{
						target = (HqlMapDocument.HqlMap.Hql.Params) get_store().add_element_user(PARAMS$4);
					}
					target.set(params);
				}
			}

			/**
			 * Adds a new params element on each call, so calling it twice leaves two params
			 * children, while setParams keeps writing into the first.
			 */
			public HqlMapDocument.HqlMap.Hql.Params addNewParams()
			{
				synchronized (monitor())
				{
					check_orphaned();
					HqlMapDocument.HqlMap.Hql.Params target = null;
					target = (HqlMapDocument.HqlMap.Hql.Params) get_store().add_element_user(PARAMS$4);
					return target;
				}
			}

			/**
			 * Removes the first params element only.
			 */
			public void unsetParams()
			{
				synchronized (monitor())
				{
					check_orphaned();
					get_store().remove_element(PARAMS$4, 0);
				}
			}

			/**
			 * Reads the hqlName attribute as text, null when absent.
			 */
			public String getHqlName()
			{
				synchronized (monitor())
				{
					check_orphaned();
					SimpleValue target = null;
					target = (SimpleValue) get_store().find_attribute_user(HQLNAME$6);
					if (target == null)
					{
						return null;
					}
					return target.getStringValue();
				}
			}

			public XmlString xgetHqlName()
			{
				synchronized (monitor())
				{
					check_orphaned();
					XmlString target = null;
					target = (XmlString) get_store().find_attribute_user(HQLNAME$6);
					return target;
				}
			}

			/**
			 * Creates hqlName on first use, then overwrites its value.
			 */
			public void setHqlName(String hqlName)
			{
				synchronized (monitor())
				{
					check_orphaned();
					SimpleValue target = null;
					target = (SimpleValue) get_store().find_attribute_user(HQLNAME$6);
					if (target == null)
					{
						target = (SimpleValue) get_store().add_attribute_user(HQLNAME$6);
					}
					target.setStringValue(hqlName);
				}
			}

			/**
			 * Typed counterpart of setHqlName that copies an XmlString value into the attribute.
			 */
			public void xsetHqlName(XmlString hqlName)
			{
				synchronized (monitor())
				{
					check_orphaned();
					XmlString target = null;
					target = (XmlString) get_store().find_attribute_user(HQLNAME$6);
					if (target == null)
					{
						target = (XmlString) get_store().add_attribute_user(HQLNAME$6);
					}
					target.set(hqlName);
				}
			}

			/**
			 * An XML params element.
			 *
			 * This is a complex type.
			 */
			public static class ParamsImpl extends XmlComplexContentImpl implements
					HqlMapDocument.HqlMap.Hql.Params
			{
				/**
				 * className is an unqualified attribute of params, so it is matched with an empty
				 * namespace.
				 */
				private static final QName CLASSNAME$2 = new QName("", "className");

				public ParamsImpl(SchemaType sType)
				{
					super(sType);
				}

				/**
				 * Returns null when params carries no className attribute.
				 */
				public String getClassName()
				{
					synchronized (monitor())
					{
						check_orphaned();
						SimpleValue target = null;
						target = (SimpleValue) get_store().find_attribute_user(CLASSNAME$2);
						if (target == null)
						{
							return null;
						}
						return target.getStringValue();
					}
				}

				/**
				 * Returns the typed attribute, or null when absent, without creating it.
				 */
				public XmlString xgetClassName()
				{
					synchronized (monitor())
					{
						check_orphaned();
						XmlString target = null;
						target = (XmlString) get_store().find_attribute_user(CLASSNAME$2);
						return target;
					}
				}

				/**
				 * Adds className the first time, then updates the same attribute.
				 */
				public void setClassName(String className)
				{
					synchronized (monitor())
					{
						check_orphaned();
						SimpleValue target = null;
						target = (SimpleValue) get_store().find_attribute_user(CLASSNAME$2);
						if (target == null)
						{
							target = (SimpleValue) get_store().add_attribute_user(CLASSNAME$2);
						}
						target.setStringValue(className);
					}
				}

				/**
				 * Typed form of setClassName that copies the XmlString into the attribute.
				 */
				public void xsetClassName(XmlString className)
				{
					synchronized (monitor())
					{
						check_orphaned();
						XmlString target = null;
						target = (XmlString) get_store().find_attribute_user(CLASSNAME$2);
						if (target == null)
						{
							target = (XmlString) get_store().add_attribute_user(CLASSNAME$2);
						}
						target.set(className);
					}
				}
			}
		}
	}
}
