/*
 * Re-exposes the foundation NumberFormat in this package and adds no members.
 */
package com.ralvafen.pub.util.format;

public class NumberFormat extends
    com.ralvafen.foundation.module.util.format.NumberFormat
{

}
