/*
 * Wraps one root TreeNode and answers whole-tree questions by depth-first recursion over
 * getChildren(): node count, lookup by value, pre-order or post-order node lists, and each node's
 * depth. Methods without a node argument start at the root and return 0, null or an empty string
 * when no root is set. The overloads that take a node work on any subtree. Lookups compare values
 * with equals, and the depth maps are keyed by TreeNode, whose equality also rests on the value
 * alone.
 */
package com.talderel.www.uHomeHaierGoodAir.data.generictree;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GenericTree<T>
{
    private TreeNode<T> root;

    public TreeNode<T> getRoot()
    {
        return root;
    }

    public void setRoot(TreeNode<T> newRoot)
    {
        this.root = newRoot;
    }

    /**
     * Adds one for the root to the count of its descendants. Example: a root with children b and
     * c, where b has child d, gives countNodes = 2 + (1 + 0) + 0 = 3, so the result is 4.
     */
    public int getNodeCount()
    {
        int count = 0;
        if (root != null) {
            count = 1 + countNodes(root);
        }
        return count;
    }

    /**
     * Counts descendants only, never the node passed in.
     */
    private int countNodes(TreeNode<T> root)
    {
        int count = root.getChildCount();
        for (TreeNode<T> child : root.getChildren()) {
            count += countNodes(child);
        }
        return count;
    }

    public boolean contains(T valueToFind)
    {
        return (findNode(valueToFind) != null);
    }

    /**
     * Returns the first match in pre-order, or null when nothing matches or the tree is empty.
     */
    public TreeNode<T> findNode(T valueToFind)
    {
        TreeNode<T> result = null;
        if (root != null) {
            result = findNodeFrom(root, valueToFind);
        }
        return result;
    }

    private TreeNode<T> findNodeFrom(TreeNode<T> root, T valueToFind)
    {
        TreeNode<T> result = null;
        // Calls equals on the node's value, so every node visited before a match must hold a
        // non-null value.
        if (root.getValue().equals(valueToFind)) {
            result = root;
        } else {
            if (root.hasChildren()) {
                // The result == null test stops the loop at the first child subtree that holds a
                // match, so earlier children win.
                for (int i = 0; result == null && i < root.getChildCount(); i++) {
                	result = findNodeFrom(root.getChild(i), valueToFind);
                }
            } else {
                result = null;
            }
        }
        return result;
    }

    public boolean isEmpty()
    {
        return (this.root == null);
    }

    /**
     * Returns null, not an empty list, when the tree has no root.
     */
    public List<TreeNode<T>> traverse(GenericTreeTraversalOrderEnum traversalOrder)
    {
        List<TreeNode<T>> result = null;
        if (this.root != null) {
            result = traverse(root, traversalOrder);
        }
        return result;
    }

    /**
     * An order that is neither of the two constants, such as null, yields an empty list.
     */
    public List<TreeNode<T>> traverse(TreeNode<T> rootNode, GenericTreeTraversalOrderEnum traversalOrder)
    {
        List<TreeNode<T>> result = new ArrayList<TreeNode<T>>();
        if (traversalOrder == GenericTreeTraversalOrderEnum.PRE_ORDER) {
        	preOrderTraversal(rootNode, result);
        } else if (traversalOrder == GenericTreeTraversalOrderEnum.POST_ORDER) {
        	postOrderTraversal(rootNode, result);
        }
        return result;
    }

    private void preOrderTraversal(TreeNode<T> root, List<TreeNode<T>> traversalResult)
    {
    	traversalResult.add(root);
        for (TreeNode<T> child : root.getChildren()) {
        	preOrderTraversal(child, traversalResult);
        }
    }

    private void postOrderTraversal(TreeNode<T> root, List<TreeNode<T>> traversalResult)
    {
        for (TreeNode<T> child : root.getChildren()) {
        	postOrderTraversal(child, traversalResult);
        }
        traversalResult.add(root);
    }

    public Map<TreeNode<T>, Integer> getDepths(GenericTreeTraversalOrderEnum traversalOrder)
    {
        Map<TreeNode<T>, Integer> result = null;
        if (root != null) {
            result = getDepths(root, traversalOrder);
        }
        return result;
    }

    /**
     * LinkedHashMap keeps entries in visiting order. Because keys compare by value, nodes with
     * equal values share one entry: the first keeps its position and the last one visited sets its
     * depth.
     */
    public Map<TreeNode<T>, Integer> getDepths(TreeNode<T> rootNode, GenericTreeTraversalOrderEnum traversalOrder)
    {
        Map<TreeNode<T>, Integer> result = new LinkedHashMap<TreeNode<T>, Integer>();
        if (traversalOrder == GenericTreeTraversalOrderEnum.PRE_ORDER) {
        	putPreOrderDepths(rootNode, result, 0);
        } else if (traversalOrder == GenericTreeTraversalOrderEnum.POST_ORDER) {
        	putPostOrderDepths(rootNode, result, 0);
        }
        return result;
    }

    /**
     * Depth counts edges from the starting node: that node gets 0, its children 1 and their
     * children 2.
     */
    private void putPreOrderDepths(TreeNode<T> root, Map<TreeNode<T>, Integer> result, int level)
    {
        result.put(root, level);
        for (TreeNode<T> child : root.getChildren()) {
        	putPreOrderDepths(child, result, level + 1);
        }
    }

    private void putPostOrderDepths(TreeNode<T> root, Map<TreeNode<T>, Integer> result, int level)
    {
        for (TreeNode<T> child : root.getChildren()) {
        	putPostOrderDepths(child, result, level + 1);
        }
        result.put(root, level);
    }

    /**
     * Prints the pre-order list through each node's toString. For example, root a with children b
     * and c gives "[a, b, c]", and an empty tree gives "".
     */
    @Override
    public String toString()
    {
        String result = "";
        if (root != null) {
            List<TreeNode<T>> nodes = this.traverse(GenericTreeTraversalOrderEnum.PRE_ORDER);
            result = nodes.toString();
        }
        return result;
    }

    /**
     * The same tree gives "{a=0, b=1, c=1}", and an empty tree gives "".
     */
    public String depthsString()
    {
        String result = "";
        if (root != null) {
            Map<TreeNode<T>, Integer> nodes = this.getDepths(GenericTreeTraversalOrderEnum.PRE_ORDER);
            result = nodes.toString();
        }
        return result;
    }

}
