/*
 * Adds nothing to RoleTreeNode, so profile trees share its node shape.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.facade;

public class ProfileTreeNode extends RoleTreeNode {

}
