/*
 * Declares an empty class with no members.
 */
package com.ralvafen.foundation.module.rpt;

public class PrintReport
{
}
