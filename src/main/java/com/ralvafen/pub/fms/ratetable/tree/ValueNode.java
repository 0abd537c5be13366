/*
 * Holds one typed value in the rate table tree and compares it with other nodes or raw values.
 * Parsing, formatting and equality all go through the DataType found from getDataTypeId.
 */
package com.ralvafen.pub.fms.ratetable.tree;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;

public class ValueNode extends AbstractNode {

    private static final long serialVersionUID = 664641094390786211L;

    private Object value = null;

    /**
     * Only another ValueNode can be equal. The comparison uses this node's DataType, so the other
     * node's type id is not consulted.
     */
    public boolean equal(Node node) {
        if (node == null || (!(node instanceof ValueNode))) return false;
        ValueNode another = (ValueNode)node;
        DataType dt = DataType.getDataType(this.getDataTypeId());
        return dt.testEqual(this.getValue(), another.getValue());
    }

    public boolean equalOrIn(Object value) {
        DataType dt = DataType.getDataType(this.getDataTypeId());
        // A String argument is compared with this value formatted by the DataType, so raw text
        // matches without being parsed first.
        if (value instanceof String) {
            return dt.testEqual(dt.object2String(this.getValue()), (String)value);
        } else {
            return dt.testEqual(this.getValue(), value);
        }
    }

    public boolean overlap(Node node) {
        if (node == null) return false;

        // For a node of another kind, the check is handed to that node's overlap, which decides
        // whether this single value falls within it. Two value nodes overlap only when they are
        // equal.
        if (!(node instanceof ValueNode)) {
            return node.overlap(this);
        } else {
            return this.equal(node);
        }
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        // The data type id is read here, so whatever id is set before this call decides how the
        // string is parsed.
        if (value instanceof String) {
            DataType dt = DataType.getDataType(this.getDataTypeId());
            this.value = dt.string2Object((String) value);
        } else {
            this.value = value;
        }
    }

    public String toString() {
        return value == null ? "" : this.value.toString();
    }

    public int getNodeType() {
        return 1;
    }

    public Object getCompareValue() {
        return value;
    }
}
