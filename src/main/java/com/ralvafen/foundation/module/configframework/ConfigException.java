package com.ralvafen.foundation.module.configframework;

/**
 * A configuration (MCF, log4j ...) that cannot be read or holds an error.
 */
public class ConfigException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * Unchecked, so methods can throw it without declaring it.
     */
    public ConfigException() {
        super();
    }

    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }

    public ConfigException(String message) {
        super(message);
    }

    public ConfigException(Throwable cause) {
        super(cause);
    }
}
