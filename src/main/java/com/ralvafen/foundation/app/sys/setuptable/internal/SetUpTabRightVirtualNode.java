/*
 * Encodes a role's right on a setup table node as a virtual node ID: "$$", then a one-letter right
 * type, then the base node ID. It builds the five virtual child nodes for a table, tests IDs for
 * that form, and converts between virtual IDs and stored rows that keep the node ID and right type
 * apart. virtual2NormalSetUpTabRoleBo and convert2VirtualRightNode are inverses when the right
 * type is one character.
 */
package com.ralvafen.foundation.app.sys.setuptable.internal;

import com.ralvafen.foundation.app.sys.setuptable.bo.SetUpTabDefBo;
import com.ralvafen.foundation.app.sys.setuptable.bo.SetUpTabRoleBo;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.GenericException;

import java.util.ArrayList;
import java.util.List;

public class SetUpTabRightVirtualNode {
	/**
	 * For "abc" it builds children "$$Rabc", "$$Aabc", "$$Dabc", "$$Mabc" and "$$Habc", each with
	 * parent "abc", in that order.
	 */
	public static List createVirtualSetUpTabRight(String setUpTabID) throws GenericException
	{
		List rightNodes = new ArrayList();
		
		SetUpTabDefBo readRightNode = new SetUpTabDefBo();
		readRightNode.setPARENT_ID(setUpTabID);
		readRightNode.setSELF_ID("$$R" + setUpTabID);
		readRightNode.setDISPLAY_NAME("Read Right");
		
		SetUpTabDefBo addRightNode = new SetUpTabDefBo();
		addRightNode.setPARENT_ID(setUpTabID);
		addRightNode.setSELF_ID("$$A" + setUpTabID);
		addRightNode.setDISPLAY_NAME("Add Right");
		
		SetUpTabDefBo deleteRightNode = new SetUpTabDefBo();
		deleteRightNode.setPARENT_ID(setUpTabID);
		deleteRightNode.setSELF_ID("$$D" + setUpTabID);
		deleteRightNode.setDISPLAY_NAME("Delete Right");
	
		SetUpTabDefBo modifyRightNode = new SetUpTabDefBo();
		modifyRightNode.setPARENT_ID(setUpTabID);
		modifyRightNode.setSELF_ID("$$M" + setUpTabID);
		modifyRightNode.setDISPLAY_NAME("Modify Right");
		
		SetUpTabDefBo historyRightNode = new SetUpTabDefBo();
		historyRightNode.setPARENT_ID(setUpTabID);
		historyRightNode.setSELF_ID("$$H" + setUpTabID);
		historyRightNode.setDISPLAY_NAME("View History Right");

		rightNodes.add(readRightNode);
		rightNodes.add(addRightNode);
		rightNodes.add(deleteRightNode);
		rightNodes.add(modifyRightNode);
		rightNodes.add(historyRightNode);
		
		return rightNodes;
	}
	
	/**
	 * A null ID throws NullPointerException.
	 */
	public static boolean isVirtualRightNode(String nodeID)
	{
		return nodeID.startsWith("$$");
	}
	
	/**
	 * True when StringUtils.isNullOrEmpty is false for the row's right type, so plain "N" rows
	 * qualify too.
	 */
	public static boolean shouldConvert2VirtualRightNode(SetUpTabRoleBo bo)
	{
		return !StringUtils.isNullOrEmpty(bo.getRightType());
	}
	
	/**
	 * "$$Mabc" yields node "abc", right type "M" and the given role, which may be null. An ID
	 * shorter than three characters throws StringIndexOutOfBoundsException.
	 */
	public static SetUpTabRoleBo virtual2NormalSetUpTabRoleBo(String nodeID, Long roleID)
	{
		if(!isVirtualRightNode(nodeID))
		{
			throw new IllegalArgumentException("It is not a right node");
		}
		
		SetUpTabRoleBo setUpTabRoleBo = new SetUpTabRoleBo();
		setUpTabRoleBo.setRoleID(roleID);
		setUpTabRoleBo.setNodeID(nodeID.substring(3));
		setUpTabRoleBo.setRightType(nodeID.substring(2, 3));
		return setUpTabRoleBo;
	}
	
	/**
	 * Mutates the given row: right type "M" on node "abc" gives node ID "$$Mabc".
	 */
	public static void convert2VirtualRightNode(SetUpTabRoleBo orgBo)
	{
		if(!shouldConvert2VirtualRightNode(orgBo))
		{
			throw new IllegalArgumentException("It is not a right node");
		}
		
		orgBo.setNodeID("$$" +  orgBo.getRightType() + orgBo.getNodeID());
	}
	
	/**
	 * Swaps the type letter for "R": "$$Mabc" gives "$$Rabc", and "$$Rabc" maps to itself.
	 */
	public static String getReadRightID(String nodeID)
	{
		if(!isVirtualRightNode(nodeID))
		{
			throw new IllegalArgumentException("It is not a right node");
		}
		return "$$R" + nodeID.substring(3);
	}
	
	public static boolean isReadRightID(String nodeID)
	{
		return nodeID.startsWith("$$R");
	}

}
