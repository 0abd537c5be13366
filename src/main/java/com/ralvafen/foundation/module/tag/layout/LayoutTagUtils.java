/*
 * Static helpers that walk a tag's ancestors via getParent, starting at the immediate parent, so
 * nested layout tags can find the enclosing tag they report to; failed lookups throw
 * RuntimeException, while the boolean checks return false.
 */
package com.ralvafen.foundation.module.tag.layout;

import com.ralvafen.foundation.module.tag.logic.ConditionalTag;

import javax.servlet.jsp.tagext.Tag;

public class LayoutTagUtils {

	/**
	 * ConditionalTag ancestors are skipped, then the first other ancestor must be a clazz
	 * instance, otherwise this throws at once rather than searching higher.
	 */
	public static Tag getStrictParent(Tag self, Class clazz) {
		Tag tag = self.getParent();

		for (; tag != null; tag = tag.getParent()) {

			if (tag instanceof ConditionalTag) {
				continue;
			}

			if (tag != null && clazz.isAssignableFrom(tag.getClass())) {
				return tag;
			} else {
				throw new RuntimeException("Parent tag " + clazz
						+ " of the tag's class " + self + " was not found.");
			}

		}

		throw new RuntimeException("Parent tag " + clazz + " of the tag's class "
				+ self + " was not found.");

	}

	public static Tag getParent(Tag self, Class clazz) {
		Tag tag = self.getParent();

		while (!clazz.isAssignableFrom(tag.getClass())) {
			tag = tag.getParent();
			if (tag == null) {
				throw new RuntimeException("Parent tag " + clazz
						+ " of the tag's class " + self + " was not found.");
			}
		}

		return tag;
	}

	public static PageTag getPageTag(Tag self) {
		Tag tag = self.getParent();

		// Matches the first ancestor whose class is PageTag itself or a supertype of PageTag.
		while (!tag.getClass().isAssignableFrom(PageTag.class)) {
			tag = tag.getParent();
			if (tag == null) {
				throw new RuntimeException("Pag tag was not found.");
			}
		}

		return (PageTag) tag;
	}

	public static boolean hasNestedTag(Tag self, Class clazz) {
		Tag tag = self.getParent();

		for (; tag != null; tag = tag.getParent()) {
			if (clazz.isAssignableFrom(tag.getClass())) {
				return true;
			}
		}

		return false;
	}

	public static boolean isPageDirectTag(Tag self, Class clazz) {
		Tag tag = self.getParent();

		for (; tag != null; tag = tag.getParent()) {
			// Ancestors that are not clazz instances, or whose class is FormTag or one of its
			// supertypes, are passed over; the first remaining ancestor alone decides the result.
			if (!clazz.isAssignableFrom(tag.getClass())
					|| tag.getClass().isAssignableFrom(FormTag.class)) {
				continue;
			}

			if (tag.getClass().isAssignableFrom(PageTag.class)) {
				return true;
			} else {
				return false;
			}

		}

		return false;
	}

}
