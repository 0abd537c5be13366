package com.ralvafen.foundation.module.configframework;

import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Resolves every external entity (DTDs included) to an empty document, so parsing never reaches
 * out for them.
 */
public class NoOpEntityResolver implements EntityResolver {

    /**
     * Both ids are ignored, and each call returns a new empty source, because a reader can be read
     * only once.
     */
    public InputSource resolveEntity(String publicId, String systemId) {
        return new InputSource(new StringReader(""));
    }
}
