/*
 * Keeps a user object and a lazily created vector of children, with each child pointing back to
 * this node as its parent. Every structural change runs through insert and remove(int). insert
 * first detaches the child from its old parent, then sets its parent and places it. remove(int)
 * drops the entry and clears the child's parent. add, remove(MutableTreeNode) and removeFromParent
 * are built on these two, so the parent links and the children vector stay in step.
 */
package com.ralvafen.foundation.common.tree;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A tree node holding a user object and an ordered list of children.
 */
public class DefaultMutableTreeNode implements MutableTreeNode, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    protected MutableTreeNode parent;

    /**
     * Stays null until the first insert; getChildCount, getIndex, children and getChildAt all
     * treat null as having no children.
     */
    protected Vector children;

    protected Object userObject;

    protected boolean allowsChildren = true;

    public DefaultMutableTreeNode() {
        this(null);
    }

    public DefaultMutableTreeNode(Object userObject) {
        this.userObject = userObject;
    }

    public Object getUserObject() {
        return userObject;
    }

    public void setUserObject(Object userObject) {
        this.userObject = userObject;
    }

    /** Appends the child, taking it from its former parent. */
    public void add(MutableTreeNode newChild) {
        // Re-adding a current child must count it once, because insert removes it before placing
        // it. With 3 children the index is 2, which after the removal is the end of the remaining
        // 2. A null child takes the else branch, and insert rejects it.
        if (newChild != null && newChild.getParent() == this) {
            insert(newChild, getChildCount() - 1);
        } else {
            insert(newChild, getChildCount());
        }
    }

    public void insert(MutableTreeNode newChild, int childIndex) {
        // allowsChildren is checked before the null test, so a null child on a node that forbids
        // children gets the IllegalStateException.
        if (!allowsChildren) {
            throw new IllegalStateException("node does not allow children");
        }
        if (newChild == null) {
            throw new IllegalArgumentException("new child is null");
        }
        MutableTreeNode oldParent = (MutableTreeNode) newChild.getParent();
        if (oldParent != null) {
            oldParent.remove(newChild);
        }
        newChild.setParent(this);
        if (children == null) {
            children = new Vector();
        }
        // The index must lie between 0 and the child count after the detach above; otherwise
        // Vector throws ArrayIndexOutOfBoundsException.
        children.insertElementAt(newChild, childIndex);
    }

    public void remove(int childIndex) {
        MutableTreeNode child = (MutableTreeNode) getChildAt(childIndex);
        children.removeElementAt(childIndex);
        child.setParent(null);
    }

    public void remove(MutableTreeNode aChild) {
        int index = getIndex(aChild);
        if (index < 0) {
            throw new IllegalArgumentException("argument is not a child");
        }
        remove(index);
    }

    public void removeFromParent() {
        if (parent != null) {
            parent.remove(this);
        }
    }

    public void setParent(MutableTreeNode newParent) {
        parent = newParent;
    }

    public TreeNode getParent() {
        return parent;
    }

    public TreeNode getChildAt(int index) {
        if (children == null) {
            throw new ArrayIndexOutOfBoundsException("node has no children");
        }
        return (TreeNode) children.elementAt(index);
    }

    public int getChildCount() {
        return children == null ? 0 : children.size();
    }

    public int getIndex(TreeNode aChild) {
        return children == null ? -1 : children.indexOf(aChild);
    }

    public boolean getAllowsChildren() {
        return allowsChildren;
    }

    public void setAllowsChildren(boolean allows) {
        allowsChildren = allows;
    }

    public boolean isLeaf() {
        return getChildCount() == 0;
    }

    public Enumeration children() {
        return children == null ? Collections.enumeration(Collections.EMPTY_LIST) : children.elements();
    }

    public String toString() {
        return userObject == null ? "" : userObject.toString();
    }
}
