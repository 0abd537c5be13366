/*
 * Re-exposes the foundation DateFormat in this package and adds no members.
 */
package com.ralvafen.pub.util.format;

public class DateFormat extends
    com.ralvafen.foundation.module.util.format.DateFormat
{

}
