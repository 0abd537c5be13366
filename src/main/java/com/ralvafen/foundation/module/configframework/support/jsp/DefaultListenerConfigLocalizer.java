/*
 * Works out which listener classes are configured for each servlet listener interface. On the
 * first findConfigParams call, initListeners gathers ListerInfo entries from every referenced
 * /listeners/listener file through onResolveConfig. A later entry with the same class name removes
 * the earlier one and is kept only if enabled, so a later disabled entry switches off a class
 * enabled before. Each kept class is checked against every J2EEListener interface and filed under
 * each one it implements, so one class can serve several proxies.
 */
package com.ralvafen.foundation.module.configframework.support.jsp;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.IConfigLocalizerCallback;
import com.ralvafen.foundation.module.configframework.IHierarchicalConfigValidate;
import com.ralvafen.foundation.module.configframework.ModuleConfigDescription;
import com.ralvafen.foundation.module.configframework.support.AbstractReferenceConfigLocalizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class DefaultListenerConfigLocalizer
		extends
		AbstractReferenceConfigLocalizer
		implements
		IListenerConfigLocalizer,
		IConfigLocalizerCallback<List<ListerInfo>>,
		IHierarchicalConfigValidate<ListerInfo, List<ListerInfo>> {

	private static Log logger = Log
			.getLogger(DefaultListenerConfigLocalizer.class);

	/**
	 * Null until the first lookup, then keyed by fully qualified interface name and shared by all
	 * instances.
	 */
	private static Map<String, List<String>> listeners = null;

	public List<String> findConfigParams(Class listenerClass) {
		if (listeners == null) {
			try {
				initListeners();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		// Once at least one listener is configured, every J2EEListener interface has a list here,
		// possibly empty. With none configured, the map is empty and this returns null.
		return listeners.get(listenerClass.getName());
	}

	protected void initListeners() throws ClassNotFoundException,
			RuntimeException {
		List<ListerInfo> specialListeners = new ArrayList<ListerInfo>();
		processMCFConfigs("include", this,
				specialListeners);

		listeners = new HashMap<String, List<String>>();

		for (ListerInfo listener : specialListeners) {
			for (J2EEListener j2eeLister : J2EEListener.values()) {
				registerListener(listener.getClassName(), j2eeLister
						.getInterfaceClass());
			}
		}

	}

	protected boolean isAssignTo(String className, Class listenerInterface)
			throws ClassNotFoundException {
		// The class is loaded through this class's loader without being initialized, so the check
		// runs no static initializers. An unknown name throws ClassNotFoundException.
		return listenerInterface
				.isAssignableFrom(Class.forName(className, false,
						getClass().getClassLoader()));
	}

	@SuppressWarnings("unchecked")
	protected void registerListener(String className, Class listenerInterface)
			throws ClassNotFoundException {

		// The list is created before the assignability check, so each examined interface gets an
		// entry even when the class does not match it.
		if (listeners.get(listenerInterface.getName()) == null) {
			listeners.put(listenerInterface.getName(), new ArrayList<String>());
		}

		if (isAssignTo(className, listenerInterface)) {
			listeners.get(listenerInterface.getName()).add(className);
		}
	}

	@Override
	protected Object parseConfig(Element config) {
		// The enabled attribute is handed to ListerInfo as the raw attribute string.
		ListerInfo listerInfo = new ListerInfo(config.getAttributeValue("name"), config.getAttributeValue("enabled"));
		return listerInfo;
	}

	@Override
	protected String supportSegment() {
		return IListenerConfigLocalizer.SEGMENT_NAME;
	}

	public void onResolveConfig(Element config,
			ModuleConfigDescription configDescription, List<ListerInfo> result)
			throws Exception {
		String path = resolveFullPath(configDescription.getDirectory(), config
				.getAttributeValue("relative-path"));
		
		Collection<ListerInfo> collection = processConfigFile(path,
				"/listeners/listener");
		
		for (ListerInfo listerInfo : collection) {
			validate(listerInfo, result, configDescription, path);
			if(listerInfo.isEnabled()){
				result.add(listerInfo);
			}
		}
	}

	public ListerInfo validate(ListerInfo listerInfo,
			List<ListerInfo> result, ModuleConfigDescription configDescription,
			Object object) {

		boolean override = false;
		// Matching is by class name. Only the first match is removed, and the loop breaks right
		// after the removal so the changed list is not iterated further.
		for (ListerInfo ele : result) {
			if (!listerInfo.getClassName().equals(ele.getClassName())) {
				continue;
			}

			if (logger.isDebugEnabled()) {
				logger.debug("the listerner config="
						+ listerInfo.getClassName() + " is overrided by the "
						+ configDescription.getLayerName() + " in the file "
						+ object);
			}
			result.remove(ele);
			override = true;
			break;
		}

		if (!override) {
			if (logger.isDebugEnabled()) {
				logger.debug("the listerner config="
						+ listerInfo.getClassName() + " is added by the "
						+ configDescription.getLayerName() + " in the file "
						+ object);
			}
		}
		return listerInfo;
	}

}
