/*
 * Orders module config descriptions into a chain from the root layer down, verifies that each
 * neighbour links to the one before it, and passes the ordered list to a drawer. parser runs sort
 * first because check only compares adjacent entries and needs layers grouped. sort rewrites the
 * caller's list in place. Any ConfigException or HierarchicalConfigException from either step ends
 * parsing before drawing.
 */
package com.ralvafen.foundation.module.configframework;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.draw.ILayImageDrawer;
import com.ralvafen.foundation.module.configframework.draw.impl.DefaultDrawStrategy;
import com.ralvafen.foundation.module.configframework.draw.impl.LayImageDrawer;
import com.ralvafen.foundation.module.configframework.draw.impl.LogOutPutter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * resolve the module layer chain
 */

public class DefaultHierarchicalConfigParser implements IHierarchicalConfigParser {

	private static Log logger = Log.getLogger(DefaultHierarchicalConfigParser.class);

	ILayImageDrawer imageDrawer = null;

	/**
	 * The default drawer is a LayImageDrawer with DefaultDrawStrategy and LogOutPutter.
	 * setImageDrawer replaces it, and getImageDrawer also serves the failure drawing in
	 * existSameLayer.
	 */
	public DefaultHierarchicalConfigParser() {
		final LayImageDrawer drawer = new LayImageDrawer();
		drawer.setDrawStrategy(new DefaultDrawStrategy());
		drawer.setOutPutter(new LogOutPutter());
		imageDrawer = drawer;
	}

	public ILayImageDrawer getImageDrawer() {
		return imageDrawer;
	}

	public void setImageDrawer(ILayImageDrawer imageDrawer) {
		this.imageDrawer = imageDrawer;
	}

	@Override
	public void parser(List<ModuleConfigDescription> moduleConfigDescriptions) {
		sort(moduleConfigDescriptions);

		check(moduleConfigDescriptions);

		getImageDrawer().draw(moduleConfigDescriptions);
	}

	/**
	 * root -> A -> B -> C -> Y -> X -> D -> Z
	 * 
	 * @param source
	 */
	protected void sort(List<ModuleConfigDescription> source) {
		List<ModuleConfigDescription> result = new ArrayList<ModuleConfigDescription>();
		while (!source.isEmpty()) {
			boolean aloneLayer = true;
			ModuleConfigDescription currentConfigDescription = null;
			// Each pass moves the first placeable entry into result and breaks at once, so the
			// iterator is never advanced after source.remove.
			for (Iterator iterator = source.iterator(); iterator.hasNext();) {
				currentConfigDescription = (ModuleConfigDescription) iterator
						.next();
				// A root has no parent and goes to index 0. Every other insertion lands at index 1
				// or later, so result[0] is always a root, and a second root must match the first
				// in layer name.
				if (currentConfigDescription.getParentLayerName() == null) {
					if (!result.isEmpty()) {
						checkSameLayer(currentConfigDescription, result.get(0));
					}
					result.add(0, currentConfigDescription);
					source.remove(currentConfigDescription);
					aloneLayer = false;
					break;
				}
				// check the same layer existing
				int pos = existSameLayer(currentConfigDescription, result);
				// Same-layer grouping is tried before the parent lookup, so a repeated layer sits
				// right after its first occurrence.
				if (pos > -1) {
					result.add(pos + 1, currentConfigDescription);
					source.remove(currentConfigDescription);
					aloneLayer = false;
					break;
				}
				// check the parent layer existing
				pos = existParentLayer(
						currentConfigDescription.getParentLayerName(), result);
				if (pos > -1) {
					result.add(pos + 1, currentConfigDescription);
					source.remove(currentConfigDescription);
					aloneLayer = false;
					break;
				}
			}

			// A full pass that placed nothing means every remaining entry names a parent absent
			// from result, so all of them are logged and reported together.
			if (aloneLayer) {
				List<String> list = new ArrayList<String>();
				for (Iterator iterator = source.iterator(); iterator
						.hasNext();) {
					ModuleConfigDescription configDescription = (ModuleConfigDescription) iterator
							.next();
					logger.error("the isolated layer:"
							+ configDescription.toString());
					list.add(configDescription.toString());
				}
				throw new ConfigException("Isolated layer found: "+list.toString());
			}
		}
		// An empty input skips the loop and leaves the list empty.
		source.clear();
		source.addAll(result);
	}

	/**
	 * if one parent layer can be found is <code>result</code>
	 * @param parentLayerName
	 * @param result
	 * @return index in the existing layer
	 */
	private int existParentLayer(String parentLayerName,
			List<ModuleConfigDescription> result) {
		int pos = -1;
		boolean findParent = false;
		for (ModuleConfigDescription moduleConfigDescription : result) {
			if (moduleConfigDescription.getLayerName().equals(parentLayerName)) {
				findParent = true;
				// Example: result is [root, A, B] and a new entry's parent is A. A at index 1 sets
				// pos to 2, B then differs and sets pos to 2, and the method returns 1, so the
				// entry goes in at 2, giving [root, A, new, B]. If the parent is last, the entry
				// is appended; if the parent is absent, -2 is returned.
				pos = result.indexOf(moduleConfigDescription) + 1;
				continue;
			}
			// add in next layer
			if (findParent && !moduleConfigDescription.getLayerName().equals(parentLayerName)) {
				pos = result.indexOf(moduleConfigDescription);
				break;
			}
		}
		return pos - 1;
	}

	/**
	 * if one same layer can be found is <code>result</code>
	 * 
	 * @param configDescription
	 * @param result
	 * @return index in the existing layer
	 */
	private int existSameLayer(ModuleConfigDescription configDescription,
			List<ModuleConfigDescription> result) {
		int pos = -1;
		for (ModuleConfigDescription moduleConfigDescription : result) {
			if (moduleConfigDescription.getLayerName().equals(
					configDescription.getLayerName())) {
				if (!moduleConfigDescription.getParentLayerName().equals(
						configDescription.getParentLayerName())) {
					// The partial chain is drawn before throwing, so the conflicting order is
					// visible in the drawer's output.
					getImageDrawer().draw(result);
					throw new ConfigException(moduleConfigDescription
							.getParentLayerName()
							+ " is expected as the parent layer, " + configDescription.toString());
				}
				pos = result.indexOf(moduleConfigDescription);
				break;
			}
		}
		return pos;
	}

	private boolean isSameLayer(ModuleConfigDescription src,
			ModuleConfigDescription dest) {
		if (src.getLayerName().equals(dest.getLayerName())) {
			// Parent names match when both are null or both are equal strings.
			return src.getParentLayerName() == null
					? dest.getParentLayerName() == null
					: src.getParentLayerName().equals(dest.getParentLayerName());
		}
		return false;
	}

	private void checkSameLayer(ModuleConfigDescription src,
			ModuleConfigDescription dest) {
		if (!isSameLayer(src, dest)) {
			throw new ConfigException(src.toString()
					+ "is not same layer with " + dest);
		}
	}

	/**
	 * Returns true or throws HierarchicalConfigException. Example: [app root, A with parent app, A
	 * with parent app, B with parent A] passes, since each entry either repeats the previous layer
	 * or names it as its parent.
	 */
	protected boolean check(List<ModuleConfigDescription> moduleConfigDescriptions) {
		ModuleConfigDescription lastDescription = null;
		logger.info("check the MCF hierarchical chain ...");

		for (Iterator iterator = moduleConfigDescriptions.iterator();
				iterator.hasNext();) {
			ModuleConfigDescription description = (ModuleConfigDescription) iterator.next();
			logger.info(description.toString());

			if (lastDescription == null) {
				lastDescription = description;
				continue;
			}
			/**
			 * this expression has the priority over the following expression
			 */
			if (description.getLayerName().equals(lastDescription.getLayerName())) {
				lastDescription = description;
				continue;
			}
			if (description.getParentLayerName().equals(lastDescription.getLayerName())) {
				lastDescription = description;
			} else {
				throw new HierarchicalConfigException("the MCF hierarchy fails in \n"
						+ lastDescription + "\n" + description);
			}
		}

		logger.info("completed check,no error happened!");
		return true;
	}
}
