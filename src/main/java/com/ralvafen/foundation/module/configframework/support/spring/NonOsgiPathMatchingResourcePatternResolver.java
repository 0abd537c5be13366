package com.ralvafen.foundation.module.configframework.support.spring;

import java.io.IOException;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * Resource pattern resolver for a plain (non-OSGi) class path: root directories are used as
 * found, without looking for OSGi bundle URLs.
 */
public class NonOsgiPathMatchingResourcePatternResolver extends PathMatchingResourcePatternResolver {

    public NonOsgiPathMatchingResourcePatternResolver() {
        super();
    }

    public NonOsgiPathMatchingResourcePatternResolver(ClassLoader classLoader) {
        super(classLoader);
    }

    /**
     * Each root directory is searched as the resource it was found as, and no URL conversion is
     * applied to it first.
     */
    protected Resource resolveRootDirResource(Resource original) throws IOException {
        return original;
    }
}
