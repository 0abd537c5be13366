/*
 * Exposes the foundation audit TransInfoObject under this package, adding no members.
 */
package com.ralvafen.pub.audit;

public class TransInfoObject extends com.ralvafen.foundation.module.audit.TransInfoObject {

}
