/*
 * Implements each engine hook, including loadConfiguration and handleRequest, by returning null.
 * Any path, page style, configuration or template the base class asks of it is therefore absent.
 */
package com.ralvafen.wincony.core.engine;

import com.ralvafen.wincony.core.WinConyEngine;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.Template;
import org.apache.velocity.context.Context;

public class SystemRuntimeEngine  extends WinConyEngine {
	

	@Override
	protected String getTemplateAbsolutePath() {
		return null;
	}

	@Override
	protected String getStaticFilePath(HttpServletRequest req) {
		return null;
	}

	protected Properties loadConfiguration() {
		
		return null;
	}

	protected Template handleRequest(String identity, Context ctx) {
		return null;
	}

	@Override
	protected String getPageStyle() {
		return null;
	}

}
