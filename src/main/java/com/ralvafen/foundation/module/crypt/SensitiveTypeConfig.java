package com.ralvafen.foundation.module.crypt;

/**
 * One sensitive data type of the MCF sensitive file: its name, its mask pattern ("none" for no
 * masking) and whether its values are encrypted ("on").
 */
public class SensitiveTypeConfig implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * This is the key SensitiveTypeConfigManager indexes by. When two entries share a name, the
     * one read last replaces the earlier one.
     */
    private String name;
    private String mask;
    private String encrypt;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMask() { return mask; }
    public void setMask(String mask) { this.mask = mask; }
    public String getEncrypt() { return encrypt; }
    public void setEncrypt(String encrypt) { this.encrypt = encrypt; }
}
