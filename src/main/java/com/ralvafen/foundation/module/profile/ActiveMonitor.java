/*
 * Records per-thread profiling data for one request: a run record, opened by startProfileRun and
 * closed by endProfileRun, and a tree of nested method timings built by paired startProfileDetail
 * and endProfileDetail calls. Both live in static ThreadLocals shared by every subclass instance,
 * so each start and its end must happen on the same thread. endRun calls the subclass's output()
 * only when the run's total time reaches the configured minimum, then clears both thread locals.
 * The public entry points catch and print any exception, so profiling errors never reach the
 * caller. Detail timing stays off until setProgramName enables it.
 */
package com.ralvafen.foundation.module.profile;

import com.ralvafen.foundation.common.tree.DefaultMutableTreeNode;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.profile.api.Monitor;
import com.ralvafen.foundation.module.profile.time.TimeGenerator;

import java.text.DecimalFormat;

public abstract class ActiveMonitor implements Monitor {
	private static Log logger = Log.getLogger(ActiveMonitor.class);
	


  /**
   * The pattern pads to six integer digits with comma grouping and three decimals, so 1234.5
   * prints as "001,234.500"; subclasses use it for millisecond values.
   */
  protected static DecimalFormat format = new DecimalFormat("000,000.000");

  /**
   * Holds the current thread's TProfileRun; startRun sets it and endRun clears it.
   */
  static ThreadLocal localRun = new ThreadLocal();
  /**
   * Holds the current thread's DetailSession; the first startDetail of a run creates it and endRun
   * clears it.
   */
  static ThreadLocal localDetail = new ThreadLocal();
  
  public boolean needMonitorDetail(){
      return mNeedMonitorDetail;
  }
  

  public boolean needMonitorRun(){
      return mNeedMonitorRun;
  }  
  
  private TimeGenerator timeGenerator;


  private String mProgramName = null;
  private boolean mNeedMonitorDetail = false;
  private boolean mNeedMonitorRun = false;
  
  
  /** protected constructor to prevent instantiation by the public           */
  protected ActiveMonitor(){
      // Every timing in this class comes from this generator through getCurrentUSTime, so all
      // stored durations are in microseconds.
      timeGenerator = TimeGeneratorFactory.getTimeGenerator();
  }
  

  /*************************************************************
   *
   * Monitor implementation
   *
   *************************************************************/

  void startRun(String appServerIP, String actionClassName, String moduleID){
    // The start timestamp is stored on the entity so that endRun can subtract it later.
    TProfileRun entity = new TProfileRun(appServerIP, actionClassName,moduleID, getCurrentUSTime());
    localRun.set(entity);
  }

  void endRun(TProfileRun entity, long traceID, String jspFileName, double jspExecuteTime, double jspCompileTime){
    // Action time is now minus the start, e.g. started at 1,000 us and ended at 4,500 us gives
    // 3,500 us.
    entity.setActionExecuteTime(getCurrentUSTime() - entity.getAccessUS());
    entity.setTraceID(traceID);
    entity.setJspFileName(jspFileName);
    entity.setJspExecuteTime(jspExecuteTime);
    entity.setJspCompileTime(jspCompileTime);

    // For example, 3,500 + 1,200 + 300 = 5,000 us; with a minimum of 1,000 the run is output,
    // while a run below the minimum is dropped silently.
    double totalTime = entity.getActionExecuteTime() + entity.getJspExecuteTime() + entity.getJspCompileTime();
    if(totalTime >= MonitorConfig.getMinRunStatTime()){
      entity.setTotalTime(totalTime);
      // output() must run before the thread locals are cleared, because subclasses read the run
      // and the detail tree from them.
      output();
    }
    // Both values are cleared whether or not output ran, so the next request on a reused thread
    // starts with no run and no tree.
    localRun.set(null);
    localDetail.set(null);
  }

  Object startDetail(String methodName){
    TProfileDetail entity = new TProfileDetail(methodName);
    entity.setAccessTime(getCurrentUSTime());
    DetailSession detailSession = (DetailSession)localDetail.get();
    if(detailSession == null){
      detailSession = new DetailSession();
      localDetail.set(detailSession);
    }
    // The new node becomes a child of the current node and then the current node itself, so nested
    // calls form a path down the tree; the first call of a run hangs from the empty root.
    DefaultMutableTreeNode parentNode = detailSession.currNode;
    detailSession.currNode = new DefaultMutableTreeNode(entity);
    parentNode.add(detailSession.currNode);

    // The root carries no user object, so top-level details get a null parent.
    TProfileDetail parent = (TProfileDetail)parentNode.getUserObject();

    entity.setParentID(parent);

    return entity;
  }

  /**
   * Walks upward from the current node, searching each parent's children from last to first for
   * the node holding detail, and stops once it is found or the root is reached. The current node
   * moves up one level per pass, so any inner details still open are passed over and remain
   * without a time.
   */
  void endDetail(Object detail){
    DetailSession detailSession = (DetailSession)localDetail.get();
    TProfileDetail entity = null;
    while(entity != detail && detailSession.currNode != detailSession.tree){
      DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)detailSession.currNode.getParent();
      DefaultMutableTreeNode node;
      for(int i = parentNode.getChildCount()-1; i >= 0; i--){
        node = (DefaultMutableTreeNode)parentNode.getChildAt(i);
        entity = (TProfileDetail)node.getUserObject();
        if(detail == entity){
          double executeTime = getCurrentUSTime() - entity.getAccessTime();
          // A call shorter than the minimum is removed together with its whole subtree.
          if(executeTime < MonitorConfig.getMinDetailStatTime()){
            parentNode.remove(i);
          }else{
            entity.setExecuteTime(executeTime);
            DefaultMutableTreeNode childNode;
            // Pure time is the call's own time minus its children's times, e.g. 10,000 - 3,000 -
            // 2,500 = 4,500 us.
            for(int j=0; j<node.getChildCount(); j++){
              childNode = (DefaultMutableTreeNode)node.getChildAt(j);
              executeTime = executeTime - ((TProfileDetail)childNode.getUserObject()).getExecuteTime();
            }
            entity.setPureTime(executeTime);
          }

          break;
        }
      }
      detailSession.currNode = parentNode;
    }
  }

  public void startProfileRun(String appServerIP, String actionClassName,String moduleID){
    try{
      // When the action class is not monitored, no run is stored, so the later detail and end
      // calls return early.
      if (!MonitorConfig.needMonitorRun(actionClassName)) {
          if(logger.isDebugEnabled()){
              logger.debug("needMonitorRun=false-->" + actionClassName);
          }
          return;
      }
      if(logger.isDebugEnabled()){
        logger.debug("startProfileRun-->" + actionClassName);
      }
      startRun(appServerIP, actionClassName,moduleID);
    }catch(Exception e){
      //ignore the profiling
      e.printStackTrace();
    }
  }

  public void endProfileRun(long traceID, String jspFileName, double jspExecuteTime, double jspCompileTime){
    try{
    TProfileRun entity = (TProfileRun)localRun.get();
    if(entity == null) return;
    if(logger.isDebugEnabled()){
      logger.debug("endProfileRun");
    }
    endRun(entity, traceID, jspFileName, jspExecuteTime, jspCompileTime);
    }catch(Exception e){
      //ignore the profiling
      e.printStackTrace();
    }
  }

  public Object startProfileDetail(String methodName){
  	try{
      if(mNeedMonitorDetail == false){
          return null;
      }
      if(mProgramName == null){
          //TODO:need an better approach to log error?
          logger.error("program name not set!");
          return null;
      }
      // Details are recorded only inside an active run on this thread.
      TProfileRun run = (TProfileRun)localRun.get();
      if(run == null){
          return null;
      }
      // The method name is prefixed with the program name, e.g. "Billing" and "load" give
      // "Billing.load".
      String sFullName = mProgramName + "." + methodName;
      return startDetail(sFullName);
    }catch(Exception e){
    	//ignore the profiling
    	e.printStackTrace();
    }
    return null;
  }

  public void endProfileDetail(Object detail){
    try{
    // Null is what startProfileDetail returns when monitoring is off, so callers can pair the two
    // calls unconditionally.
    if(detail == null) return;
    endDetail(detail);
    }catch(Exception e){
      //ignore the profiling
      e.printStackTrace();
    }
  }

  /**
   * Implementations write the current thread's run and detail tree; it is called only from endRun
   * while both thread locals are still set.
   */
  abstract void output();

  /**
   * Nanoseconds divided by 1000 give microseconds, so 2,500,000 ns becomes 2500.0. The division is
   * done in double, which keeps precision on large clock values.
   */
  double getCurrentUSTime(){
      //converts nanoseconds to microseconds
      return timeGenerator.nanoTime() / 1000.0;
  }


  /** (non-Javadoc)
   * @see Monitor#setProgramName(String)
   */
  public void setProgramName(String programName) {
      try{
          mProgramName = programName;
          // The detail flag is looked up per program name; if the lookup throws, the name is
          // already stored but the flag keeps its previous value.
          mNeedMonitorDetail = MonitorConfig.needMonitorDetail(mProgramName);
      }catch(Exception e){
          e.printStackTrace();
      }
  }
}
