/*
 * Subclass adding no members; all behaviour comes from the foundation Sequence.
 */
package com.ralvafen.pub.util;

public class Sequence extends com.ralvafen.foundation.module.db.Sequence {
    
}
