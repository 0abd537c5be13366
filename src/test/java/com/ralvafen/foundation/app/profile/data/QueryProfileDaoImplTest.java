/*
 * Builds a profile detail tree with QueryProfileDaoImpl.traverse from a flat list of rows in which
 * a grandchild comes before its parent, and checks where the rows end up.
 */
package com.ralvafen.foundation.app.profile.data;

import static org.junit.Assert.assertEquals;

import com.ralvafen.foundation.app.profile.vo.ProfileDetailVO;
import com.ralvafen.foundation.common.tree.DefaultMutableTreeNode;

import java.util.LinkedList;

import org.junit.Test;

/** The profile detail tree: each row goes under its parent, whatever order the rows come in. */
public class QueryProfileDaoImplTest {

    /**
     * Sets only the two IDs that the tree placement reads.
     */
    private static ProfileDetailVO row(long id, long parent) {
        ProfileDetailVO vo = new ProfileDetailVO();
        vo.setDetailID(id);
        vo.setParentID(parent);
        return vo;
    }

    @Test
    public void attachesEveryChildWhenADescendantComesBeforeItsParent() throws Exception {
        LinkedList rows = new LinkedList();
        // Row 3 belongs under row 2, which the list only offers one step later.
        rows.add(row(3, 2));
        rows.add(row(2, 1));
        rows.add(row(4, 1));
        // The root is row 1 and gives itself as its own parent.
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(row(1, 1));
        new QueryProfileDaoImpl().traverse(root, 1, rows);
        // Rows 2 and 4 are the root's direct children and row 3 sits under row 2, so the root
        // counts 2.
        assertEquals(2, root.getChildCount());
        // The test expects each placed row to be removed from the list, so an empty list means row
        // 3 was placed as well.
        assertEquals(0, rows.size());
    }
}
