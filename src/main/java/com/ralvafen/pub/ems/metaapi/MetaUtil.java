/*
 * Two static helpers for the metadata wrappers. One narrows a sorted set of metadata elements to
 * those whose name equals a given string. The other maps a core-layer flag to a design phase.
 */
package com.ralvafen.pub.ems.metaapi;

import com.ralvafen.pub.ccp.service.meta.MetaDesignPhase;
import com.ralvafen.pub.ccp.service.meta.MetaElement;

import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.collections.set.UnmodifiableSortedSet;

/**
 * filter the elements with element name.
 */
public class MetaUtil {
	 public static UnmodifiableSortedSet filterElementByName(UnmodifiableSortedSet elementList,String name){
		 // Without a comparator the TreeSet orders matches by MetaElement's natural ordering, so
		 // matches that compare equal collapse into one.
		 SortedSet<MetaElement> retList = new TreeSet<MetaElement>();
		 for(Object obj : elementList){
			MetaElement e = (MetaElement)obj;
			if(e.getName().equals(name))
			retList.add(e);
		 }
		 return (UnmodifiableSortedSet) UnmodifiableSortedSet.decorate(retList);
	 }
	 
	 
	 /**
	  * convert corelay to MetaDesignPhase
	  */
	 public static MetaDesignPhase toDesignPhase(boolean isCoreLay){
		
		 if(isCoreLay)
			 return MetaDesignPhase.CORE;
		
		 // There are only two outcomes: true gives CORE and false gives CUSTOMIZATION.
		 return MetaDesignPhase.CUSTOMIZATION;
		
	 }
}
