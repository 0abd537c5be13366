package com.ralvafen.pub.ems.metadata.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * <p>Title: MetadataUtil.java<p>
 * <p>Description: This class <code>MetadataUtil</code> is a tool class which provides
 * some methods which will be used at other places.</p>
 *
 */
public class MetadataUtil {

  // derived from the class load time, shifted right by 8 bits
  private final static int JVM = (int)(System.currentTimeMillis() >>> 8);

  /**
   * Shared by all threads. It is only read and advanced inside getCount, under the class lock.
   */
  private static short counter = 0;

  // genarate file name of ems metafile
  public static String genFileName(String entityName, boolean isCoreLayer) {
    // Builds the file name for an entity. For example, "Policy" gives "Policy.core.ems" in the
    // core layer and "Policy.cust.ems" in the customer layer.
    return entityName + ( isCoreLayer ? MetaConstants.CORE_FILE_SUFFIX : MetaConstants.CUSTOM_FILE_SUFFIX );
  }
  
  public static String genDraftFileName(String entityName, boolean isCoreLayer){
    // Adds ".dft" after the normal name, for example "Policy.core.ems.dft". Because of this,
    // isMetadataFile and getEntityName never treat a draft as a metadata file.
    return entityName + ( isCoreLayer ? MetaConstants.CORE_FILE_SUFFIX : MetaConstants.CUSTOM_FILE_SUFFIX ) + MetaConstants.DRAFT_FILE_SUFFIX;
  }

  public static boolean isMetadataFile(String fileName){
    // A null name gives false, not an exception. Only the two layer suffixes count, so a bare
    // ".ems" or ".dft" file is rejected.
    return (fileName != null && (fileName.endsWith(MetaConstants.CORE_FILE_SUFFIX) || fileName.endsWith(MetaConstants.CUSTOM_FILE_SUFFIX)));
  }

  public static boolean isMetadataFile(String fileName, boolean isCoreLayer){
    // Matches only the suffix of the requested layer, so a ".cust.ems" file is false when
    // isCoreLayer is true.
    return (fileName != null && 
        ((isCoreLayer && fileName.endsWith(MetaConstants.CORE_FILE_SUFFIX)) ||
         (!isCoreLayer && fileName.endsWith(MetaConstants.CUSTOM_FILE_SUFFIX))));
  }
  
  public static String getEntityName(String fileName){
    if(isMetadataFile(fileName)) {
      // The directory part is removed first, so a dot in a directory name cannot be taken for the
      // suffix. Only the platform separator is checked.
      int lstIdx = fileName.lastIndexOf(File.separatorChar);
      if (lstIdx >= 0){
        fileName = fileName.substring(lstIdx + 1);
      }
      // The core suffix is tried before the customer suffix. For example, "dir/Policy.core.ems"
      // gives "Policy". A name that is not a metadata file gives null.
      lstIdx = fileName.lastIndexOf(MetaConstants.CORE_FILE_SUFFIX);
      if(lstIdx < 0){
        lstIdx = fileName.lastIndexOf(MetaConstants.CUSTOM_FILE_SUFFIX);
      }
      return fileName.substring(0,lstIdx);
    }
    return null;
  }

  public static String getEntityName(String fileName, boolean isCoreLayer){
    if(isMetadataFile(fileName,isCoreLayer)){
      int lstIdx = fileName.lastIndexOf(File.separatorChar);
      if (lstIdx >= 0){
        fileName = fileName.substring(lstIdx + 1);
      }
      // The layer check above has already passed, so one of the two suffixes is always found and
      // lstIdx is not negative here.
      lstIdx = fileName.lastIndexOf(MetaConstants.CORE_FILE_SUFFIX);
      if(lstIdx < 0){
        lstIdx = fileName.lastIndexOf(MetaConstants.CUSTOM_FILE_SUFFIX);
      }
      return fileName.substring(0,lstIdx);
    }
    return null;
  }
  
  // genaerate class name for EMS runtime
  public static String genClassName(String packageName, String entityName) {
    // Fully qualified name, for example "a.b" and "Policy" give "a.b.Policy".
    return packageName + '.' + entityName;
  }

  /**
   * @return id for a generated object
   */
  public static String generateId() {
    // Joins 8 hex digits from JVM, then 4 from the high time, then 8 from the low time, then 4
    // from the counter, giving a 24-character id. Ids made in the same run and millisecond differ
    // only by the counter.
    return (new StringBuffer(32)).append(format(JVM)).append(format(getHiTime())).append(
      format(getLoTime())).append(format(getCount())).toString();

  }

  protected static String format(int intval) {
    // Pads the hex value on the left with zeros to exactly 8 characters. For example, 255 gives
    // "000000ff".
    String formatted = Integer.toHexString(intval);
    StringBuffer buf = new StringBuffer("00000000");
    buf.replace(8 - formatted.length(), 8, formatted);
    return buf.toString();
  }

  protected static String format(short shortval) {
    // Pads to 4 hex characters. For example, 10 gives "000a".
    String formatted = Integer.toHexString(shortval);
    StringBuffer buf = new StringBuffer("0000");
    buf.replace(4 - formatted.length(), 4, formatted);
    return buf.toString();
  }

  protected static short getCount() {
    synchronized(MetadataUtil.class){
      // Once counter++ passes 32767 it becomes negative. Resetting it to zero keeps the values in
      // 0..32767.
      if(counter < 0){
        counter = 0;
      }
      return counter++;
    }
  }
  /*
   * Upper 32 bits of the current time, truncated to a short
   */
  protected static short getHiTime() {
    // Keeps the bits of the current time in milliseconds above bit 32, cast to a short.
    return (short) (System.currentTimeMillis() >>> 32);
  }

  /*
   * Lower 32 bits of the current time
   */
  protected static int getLoTime() {
    // The cast keeps only the low 32 bits of the current time in milliseconds.
    return (int) System.currentTimeMillis();
  }
  
  
  /**
   * Prints ten sample ids. It lets you see that the counter part goes up by one between calls.
   */
  public static  void main(String[] args)throws Exception{
    for(int i = 0; i < 10; ++i)
      System.out.println(MetadataUtil.generateId());
  }
  
  /**
   * Returns a new list with the elements of the given list sorted in ascending order.
   * @param list list of Comparable elements, may be null
   * @return the sorted list
   */
  public static List sortList(List list) {
    // Always returns a new list and leaves the input unchanged. A null or empty input gives an
    // empty list. Every element must be Comparable, or the cast throws ClassCastException.
    List result = new ArrayList();

    for(int i = 0; (list != null) && (i < list.size()); i++) {
       Comparable element1 = (Comparable) list.get(i);
       int k = 0;
       // Insertion sort: each element goes before the first result element that is greater than or
       // equal to it. Equal elements therefore end up in the reverse of their input order. The
       // cost is O(n²).
       for(; k < result.size(); k++) {
          Comparable element2 = (Comparable) result.get(k);
          if(element1.compareTo(element2) <= 0) {
             break;
          }
       }
       result.add(k, element1);
    }
    return result;
  }
  
  public static String genFilterMethodName(String roleName){
    // Adds the prefix and upper-cases the first letter, for example "agent" gives "_selectAgent".
    // A null role name throws NullPointerException, and an empty one throws
    // StringIndexOutOfBoundsException.
    return MetaConstants.FILTER_METHOD_PREFIX + roleName.substring(0,1).toUpperCase() + roleName.substring(1);
  }
}
