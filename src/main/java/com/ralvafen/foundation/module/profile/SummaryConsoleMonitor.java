/*
 * Turns the detail tree recorded for the current thread into per-method totals and logs them at
 * debug level under the run's action class. output takes the run and detail session from the
 * inherited thread locals. print walks the tree depth first through sum, and a TreeMap keeps the
 * lines sorted by method name.
 */
package com.ralvafen.foundation.module.profile;

import com.ralvafen.foundation.common.tree.DefaultMutableTreeNode;
import com.ralvafen.foundation.core.logging.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Writes the summary of a run to the debug log: for each method, how often it ran and its total
 * and pure time.
 */
public class SummaryConsoleMonitor extends ConsoleMonitor {
    private static Log logger = Log.getLogger(SummaryConsoleMonitor.class);

    void output() {
        // With no detail session for this thread, a null tree is passed, and the summary then
        // holds only its heading line.
        DetailSession detailSession = (DetailSession) localDetail.get();
        print((TProfileRun) localRun.get(), detailSession == null ? null : detailSession.tree);
    }

    static void print(TProfileRun run, DefaultMutableTreeNode tree) {
        // Returning first skips the whole tree walk when debug output is off.
        if (!logger.isDebugEnabled()) {
            return;
        }
        Map<String, double[]> sums = new TreeMap<String, double[]>();
        sum(tree, sums);
        StringBuffer r = new StringBuffer();
        r.append("                   Profile summary of ").append(run.getActionClassName()).append("\n");
        for (Iterator<Map.Entry<String, double[]>> it = sums.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, double[]> e = it.next();
            double[] s = e.getValue();
            // s[0] is the call count, and s[1] and s[2] are summed microseconds divided by 1000
            // for milliseconds. For example, two calls of 1500 and 2500 print x2 with a total of 4
            // ms.
            r.append(e.getKey()).append(" x").append((long) s[0]).append("(")
                    .append(format.format(s[1] / 1000f)).append("ms)(pure:")
                    .append(format.format(s[2] / 1000f)).append("ms)\n");
        }
        logger.debug(r);
    }

    private static void sum(DefaultMutableTreeNode node, Map<String, double[]> sums) {
        if (node == null) {
            return;
        }
        // A node with no user object adds nothing, but its children are still walked.
        TProfileDetail detail = (TProfileDetail) node.getUserObject();
        if (detail != null) {
            double[] s = sums.get(detail.getMethodName());
            if (s == null) {
                s = new double[3];
                sums.put(detail.getMethodName(), s);
            }
            // Each node counts once, so a method reached from several callers sums over all of
            // them.
            s[0]++;
            s[1] += detail.getExecuteTime();
            s[2] += detail.getPureTime();
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            sum((DefaultMutableTreeNode) node.getChildAt(i), sums);
        }
    }
}
