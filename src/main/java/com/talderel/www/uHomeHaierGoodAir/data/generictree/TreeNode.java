/*
 * Holds one value, a link to its parent and an ordered list of children, and is the building block
 * that GenericTree walks. Adding children through setChildren, addChild or insertChild points each
 * child's parent at this node. removeChild and clearChildren drop children without resetting their
 * parent links. Equality and hash code depend on the value alone, not on the parent or the
 * children.
 */
package com.talderel.www.uHomeHaierGoodAir.data.generictree;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TreeNode<T> {

    private TreeNode<T> parent;

    /**
     * getChildren() hands out this list itself, so nodes added to it directly get no parent link.
     */
    private List<TreeNode<T>> children;

    private T value;

    /**
     * Starts with an empty list so that child counts and loops work on a fresh node.
     */
    public TreeNode()
    {
        this.children = new ArrayList<TreeNode<T>>();
    }

    public TreeNode(T value)
    {
        this();
        this.setValue(value);
    }

    public TreeNode<T> getParent()
    {
        return parent;
    }

    public List<TreeNode<T>> getChildren()
    {
        return this.children;
    }

    public int getChildCount()
    {
        return this.getChildren().size();
    }

    public boolean hasChildren()
    {
        return (this.getChildCount() > 0);
    }

    /**
     * Keeps the caller's list itself rather than a copy, and the previous children keep their
     * parent link to this node.
     */
    public void setChildren(List<TreeNode<T>> children)
    {
        for (TreeNode<T> child : children) {
            child.parent = this;
        }
        this.children = children;
    }

    public void addChild(TreeNode<T> child)
    {
        child.parent = this;
        this.children.add(child);
    }

    /**
     * Valid indexes run from 0 to the current child count; a larger or negative index throws.
     */
    public void insertChild(int index, TreeNode<T> child) throws IndexOutOfBoundsException
    {
        child.parent = this;
        this.children.add(index, child);
    }

    public void clearChildren()
    {
        this.children = new ArrayList<TreeNode<T>>();
    }

    public void removeChild(int index) throws IndexOutOfBoundsException
    {
        this.children.remove(index);
    }

    public TreeNode<T> getChild(int index) throws IndexOutOfBoundsException
    {
        return this.children.get(index);
    }

    public T getValue()
    {
        return value;
    }

    public void setValue(T value)
    {
        this.value = value;
    }

    @Override
    public String toString()
    {
        // Throws NullPointerException when the value is null; describeChildren has the same
        // precondition.
        return getValue().toString();
    }

    /**
     * Two nodes are equal when they are of the same class and hold equal values, with two null
     * values counting as equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        final TreeNode other = (TreeNode) obj;
        if (value == null) {
            if (other.value != null) return false;
        } else if (!value.equals(other.value)) return false;
        return true;
    }

    @Override
    public int hashCode()
    {
        final int PRIME = 31;
        int result = 0;
        // Gives 31 plus the value's hash, or 31 for a null value, which keeps equal nodes at equal
        // hashes.
        result = PRIME + ((value == null) ? 0 : value.hashCode());
        return result;
    }

    /**
     * Example: value a with children b and c gives "a:[b, c]", and with no children it gives
     * "a:[]".
     */
    public String describeChildren()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(getValue().toString()).append(":[");
        for (TreeNode<T> child : this.getChildren()) {
            sb.append(child.getValue().toString()).append(", ");
        }
        // strip the trailing separator
        Pattern p = Pattern.compile(", $", Pattern.DOTALL);
        Matcher m = p.matcher(sb.toString());
        String result = m.replaceFirst("");
        result += "]";
        return result;
    }
}
