/*
 * Formats the current thread's run and its detail tree as a text report and writes it to the debug
 * log. output also passes the tree root to SummaryConsoleMonitor.print when details exist. All
 * times are stored in microseconds and are divided by 1000 to print milliseconds through the
 * shared format.
 */
package com.ralvafen.foundation.module.profile;

import com.ralvafen.foundation.common.tree.DefaultMutableTreeNode;
import com.ralvafen.foundation.core.logging.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * This implementation writes the performance data of a single run to the debug log.
 */

public class DetailConsoleMonitor extends ConsoleMonitor {
	private static Log logger=  Log.getLogger(DetailConsoleMonitor.class);
	




  void output(){
    TProfileRun run = (TProfileRun)localRun.get();
    DetailSession detailSession = (DetailSession)localDetail.get();

    print(run, detailSession);

    // With detail monitoring off or no detail started, there is no session, so only the run header
    // is printed.
    if (detailSession != null) {
        SummaryConsoleMonitor.print(run, detailSession.tree);
    }
  }

  static void print(TProfileRun run, DetailSession detailSession){
    // A new SimpleDateFormat is built on each call rather than shared between threads.
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    StringBuffer r = new StringBuffer();

    r.append("                   Single Profile detail\n");
    r.append("RUN_ID:                        ").append("   ").append("   ").append("Action class name:             ").append(run.getActionClassName()).append("   ").append("JSP file name:       ").append(run.getJspFileName()).append("\n");
    // Microseconds are divided by 1000 for milliseconds, e.g. 5,000 us prints as "000,005.000".
    r.append("Total time(ms):        ").append(format.format(run.getTotalTime()/1000f)).append("   ").append("Action execute time(ms):").append(format.format(run.getActionExecuteTime()/1000f)).append("   ").append("JSP execute time(ms): ").append(format.format(run.getJspExecuteTime()/1000f)).append("\n");
    r.append("JSP compile time(ms):  ").append(format.format(run.getJspCompileTime()/1000f)).append("   ").append("TRACE ID:                       ").append(run.getTraceID()).append("   ").append("HTTP Session ID:").append("   ").append("\n");
    r.append("Access Time:   ").append(dateFormat.format(run.getAccessTime())).append("   ").append("Login User:                        ").append("   ").append("Login Time:").append("   ").append("\n");
    r.append("Client IP:                        ").append("   ").append("App Server IP:").append(run.getAppServerIP()).append("\n");

    if (detailSession != null) {
        r.append(getOutput(detailSession.tree, ""));
    }

    if (logger.isDebugEnabled())
    	logger.debug(r);
  }

  /**
   * Each level of recursion adds "--" to the prefix, so top-level details print as "--name", their
   * children as "----name", and the empty root as a blank line.
   */
  static StringBuffer getOutput(DefaultMutableTreeNode node, String s) {
    if (node == null) {
      return new StringBuffer("");
    }

    StringBuffer ret = new StringBuffer(s.toString());
    TProfileDetail detail = (TProfileDetail)node.getUserObject();

    if (detail != null) {
      ret.append(detail.getMethodName()).append("(").append(format.format(detail.getExecuteTime()/1000f)).append("ms)").append("(pure:").append(format.format(detail.getPureTime()/1000f)).append("ms)");
    }
    ret.append("\n");
    for(int i = 0; i <  node.getChildCount(); i++){
      DefaultMutableTreeNode child = (DefaultMutableTreeNode)node.getChildAt(i);
      // Children are printed in the order they were added, which is their call order.
      StringBuffer ss = getOutput(child, s + "--");
      ret.append(ss.toString());
    }

    return ret;
  }

}
