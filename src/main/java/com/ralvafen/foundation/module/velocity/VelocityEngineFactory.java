package com.ralvafen.foundation.module.velocity;

import java.util.Properties;

import org.apache.velocity.app.VelocityEngine;

/**
 * The one Velocity engine of the application: templates are read by UniformResourceLoader
 * (classpath by default, or file:/http: paths), cached and never reloaded
 * (NoRefreshResourceManager), in UTF-8.
 */
public class VelocityEngineFactory {

    private static VelocityEngine engine;

    private VelocityEngineFactory() {
    }

    /**
     * Synchronized so concurrent first calls build a single engine. A failed init leaves engine
     * null, so the next call tries again.
     */
    public static synchronized VelocityEngine getInstance() {
        if (engine == null) {
            Properties p = new Properties();
            p.setProperty("resource.loader", "uniform");
            p.setProperty("uniform.resource.loader.class", UniformResourceLoader.class.getName());
            p.setProperty("uniform.resource.loader.cache", "true");
            p.setProperty("resource.manager.class", NoRefreshResourceManager.class.getName());
            p.setProperty("input.encoding", "UTF-8");
            p.setProperty("output.encoding", "UTF-8");
            try {
                VelocityEngine ve = new VelocityEngine();
                ve.init(p);
                // Assigned only after init succeeds, so an engine whose init failed is never
                // handed out.
                engine = ve;
            } catch (Exception e) {
                throw new VelocityInitException(e);
            }
        }
        return engine;
    }
}
