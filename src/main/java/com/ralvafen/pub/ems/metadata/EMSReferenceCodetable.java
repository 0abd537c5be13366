/*
 * Marks an outer reference to a code table; it adds no members to EMSOuterReference.
 */
package com.ralvafen.pub.ems.metadata;

public interface EMSReferenceCodetable extends EMSOuterReference {

}
