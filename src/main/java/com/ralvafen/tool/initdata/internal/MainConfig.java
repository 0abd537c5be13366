package com.ralvafen.tool.initdata.internal;

import com.ralvafen.tool.initdata.GlobalUserIDReplaceInfo;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

public class MainConfig {
	private TreeNode rootNode;
	private Env env;
	private GlobalUserIDReplaceInfo globalUserIDReplaceInfo=new GlobalUserIDReplaceInfo();
	private String configFile;
	private static Logger logger=Logger.getLogger(MainConfig.class);
	
	/**
	 * Loading happens in the constructor; any failure surfaces as a RuntimeException.
	 */
	public MainConfig(String pConfigFile,Connection pCon) {
		configFile=pConfigFile;
		loadConfig(pConfigFile,pCon);
	}
	
	/**
	 * get dataset node from full dataset name
	 * 
	 * @param dataSetName
	 *            dataset name as tree node
	 * @return
	 */
	public DataSetNode getDataSetNode(String dataSetName) {
		return getDataSetNode(rootNode, dataSetName);
	}

	/**
	 * get dataset node from parent TreeNode and full name
	 * 
	 * @param treeNode
	 * @param dataSetName
	 * @return
	 */
	private DataSetNode getDataSetNode(TreeNode treeNode, String dataSetName) {
		// Datasets directly under a node are checked before descending, so the first match in
		// depth first order wins.
		for (DataSetNode dataSetNode : treeNode.getDataSets()) {
			if (dataSetName.equals(dataSetNode.getFullName())) {
				return dataSetNode;
			}
		}
		for (TreeNode subTreeNode : treeNode.getSubNodes()) {
			DataSetNode dataset = getDataSetNode(subTreeNode, dataSetName);
			if (dataset != null) {
				return dataset;
			}
		}
		return null;
	}

	/**
	 * get all dataset node under the tree node
	 * 
	 * @param treeNodeName
	 *            the tree node name
	 * @return
	 * @throws Exception
	 */
	public ArrayList<DataSetNode> getAllDataSetFromTreeNode(String treeNodeName) throws Exception {
		TreeNode treeNode = getTreeNode(rootNode, treeNodeName);
		if (treeNode == null) {
			throw new Exception("tree node not found for " + treeNodeName);
		}
		return getAllDataSetFromTreeNode(treeNode);
	}

	/**
	 * get treenode from parent treenode and tree node name
	 * 
	 * @param parentNode
	 * @param treeNodeName
	 *            the tree node name
	 * @return
	 */
	private TreeNode getTreeNode(TreeNode parentNode, String treeNodeName) {
		// Matches by simple node name, not full path, so with repeated names the first found in
		// depth first order is returned.
		if (parentNode.getNodeName().equals(treeNodeName)) {
			return parentNode;
		}
		for (int i = 0; i < parentNode.getSubNodes().size(); i++) {
			TreeNode treeNode = getTreeNode(parentNode.getSubNodes().get(i), treeNodeName);
			if (treeNode != null) {
				return treeNode;
			}
		}
		return null;
	}

	/**
	 * get all dataset under the tree node and it's sub tree node
	 * 
	 * @param treeNode
	 * @return
	 */
	public ArrayList<DataSetNode> getAllDataSetFromTreeNode(TreeNode treeNode) {
		// Result lists the node's own datasets first, then each sub node's in document order.
		ArrayList<DataSetNode> datasets = new ArrayList<DataSetNode>();
		datasets.addAll(treeNode.getDataSets());
		for (TreeNode subNode : treeNode.getSubNodes()) {
			datasets.addAll(getAllDataSetFromTreeNode(subNode));
		}
		return datasets;
	}
	
	/**
	 * load global config and tree node from config xml file
	 * 
	 * @param pConfigFile
	 */
	private void loadConfig(String pConfigFile,Connection pCon) {
		try {
			SAXReader reader = new SAXReader();
			Document document = Utils.loadXmlFile(reader, pConfigFile);
			Node root = document.selectSingleNode("//root");
			
			//load env
			String envPropertiesFileName=root.valueOf("@env_properties");
			logger.info("env properties file:" + envPropertiesFileName);
			// A bare file name with no slash or backslash is resolved against the main config
			// file's directory; any path is used as given.
			if ((envPropertiesFileName.indexOf("/") < 0)
					&& (envPropertiesFileName.indexOf("\\") < 0)) {
				String path = (new File(pConfigFile)).getParent();
				env = new Env(path == null ? envPropertiesFileName : path + "/" + envPropertiesFileName,pCon);
			}
			else {
				env = new Env(envPropertiesFileName,pCon);
			}
			
			// get user_id_replace node info
			Node node = root.selectSingleNode("user_id_replace");
			// user_id_replace is required; its values are validated by checkInfo before the tree
			// is built.
			if (node == null) {
				throw new RuntimeException("user_id_replace node not found!");
			}
			globalUserIDReplaceInfo.setUserTable(Utils.trim(node.valueOf("@user_table")));
			globalUserIDReplaceInfo.setDummyUserId(Utils.trim(node.valueOf("@dummy_user_id")));
			globalUserIDReplaceInfo.setDefaultUserIdColumns(Utils.trim(node.valueOf("@default_user_id_column")));
			globalUserIDReplaceInfo.checkInfo();

			// construct tree node
			rootNode = getTreeNodeFromXML(root, "");
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * get treenode from node as parameter
	 * 
	 * @param node
	 *            xml node of the tree node
	 * @param parentNodeAsString
	 *            parent node as string
	 * @return
	 * @throws Exception
	 */
	private TreeNode getTreeNodeFromXML(Node node, String parentNodeAsString) throws Exception {
		TreeNode treeNode = new TreeNode();
		treeNode.setParentNodeAsString(parentNodeAsString);
		treeNode.setNodeName(Utils.trim(node.valueOf("@name")));
		// Every node needs a name because names make up the full dataset paths.
		if (treeNode.getNodeName().length() == 0) {
			throw new Exception("name property found for:" + node.asXML());
		}

		logger.debug("process node:" + treeNode.getNodeName());
		// Sub nodes are built before datasets, so the sub node list is complete before this node's
		// datasets are added.
		List list = node.selectNodes("node");
		for (int i = 0; i < list.size(); i++) {
			Node subNode = (Node) list.get(i);
			TreeNode subTreeNode = getTreeNodeFromXML(subNode, treeNode.getParentNodeAsString()
					+ "/" + treeNode.getNodeName());
			treeNode.getSubNodes().add(subTreeNode);
		}

		list = node.selectNodes("dataset");
		for (int i = 0; i < list.size(); i++) {
			Node subNode = (Node) list.get(i);
			String name = Utils.trim(subNode.valueOf("@name"));
			String config = Utils.trim(subNode.valueOf("@config"));
			if (name.length() == 0) {
				throw new Exception("name property not found:" + subNode.asXML());
			}
			if (config.length() == 0) {
				throw new Exception("config property not found:" + subNode.asXML());
			}
			// Dataset config paths are always joined to the main config directory, even if already
			// absolute.
			String path = (new File(configFile)).getParent();
			config = path == null ? config : path + "/" + config;
			DataSetNode dataset = new DataSetNode(name, config, treeNode.getParentNodeAsString()
					+ "/" + treeNode.getNodeName());
			logger.debug("process dataset:" + name);
			treeNode.getDataSets().add(dataset);
		}
		return treeNode;
	}

	public TreeNode getRootNode() {
		return rootNode;
	}

	public void setRootNode(TreeNode rootNode) {
		this.rootNode = rootNode;
	}

	public Env getEnv() {
		return env;
	}

	public GlobalUserIDReplaceInfo getGlobalUserIDReplaceInfo() {
		return globalUserIDReplaceInfo;
	}


}
