package com.ralvafen.foundation.module.scheduleplan.dao;

import java.util.List;

/**
 * the dao class for java job definations
 */
public interface IJobDefinationDao {
	/**
	 * get the class names of all the java job definations
	 * 
	 * @return
	 */
	List<String> getJobDefClazzNames();
}
