/*
 * Collects the resolved file paths of the threshold configs that module config descriptions
 * include in their "ids" segment. findThresholdConfiguration passes itself as the callback to
 * processMCFConfigs, which calls onResolveConfig for include elements. Each call appends one path
 * to the shared list.
 */
package com.ralvafen.foundation.module.configframework.support.ids;

import com.ralvafen.foundation.module.configframework.IConfigLocalizerCallback;
import com.ralvafen.foundation.module.configframework.ModuleConfigDescription;
import com.ralvafen.foundation.module.configframework.support.AbstractReferenceConfigLocalizer;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

public class IDSThresholdConfigLocalizer extends AbstractReferenceConfigLocalizer implements IIDSThresholdConfigLocalizer,
                                                                                             IConfigLocalizerCallback<List<String>> {

	public void onResolveConfig(Element config, ModuleConfigDescription configDescription,
			List<String> result) throws Exception {

		// The relative-path attribute is resolved against the owning description's directory.
		// There is no opt-out attribute here, so every include reaching this callback adds a path.
		String path = resolveFullPath(configDescription.getDirectory(),
				config.getAttributeValue("relative-path"));

		result.add(path);

	}

	@Override
	protected Object parseConfig(Element config) {
		return null;
	}

	public List<String> findThresholdConfiguration() {

		// One list is shared by all callbacks. Paths from several layers collect in it in call
		// order, and duplicates are kept.
		List<String> result = new ArrayList<String>();

		this.processMCFConfigs("include", this, result);

		return result;

	}

	@Override
	protected String supportSegment() {
		return "ids";
	}

}
