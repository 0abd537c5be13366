/*
 * Serves settings from properties files in the directory named by the config.file.path system
 * property. A file is reloaded when its time on disk is newer than the time recorded at its last
 * load. getValue returns raw strings from EAIContext.properties and getLogValue returns boolean
 * flags from EAIEnquiryLog.properties. getMapCmdMod asks the database for a transaction code's
 * command mode.
 */
package com.ralvafen.foundation.module.util.msg;

import com.ralvafen.foundation.common.config.ConfigItemNotFoundException;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

public class ENV_Config {
	protected static volatile Properties config = null;
	
	/**
	 * -1 means not loaded yet, which forces the first getValue to load; after that a reload
	 * happens only when the time on disk passes this value.
	 */
	private static long config_lastmodified = -1;
	private ENV_Config(){
	}
	
	/**
	 * Reads into a new Properties and publishes it only once filled, so a reader outside this
	 * lock sees either the old or the new table. Any read or parse failure ends the whole JVM.
	 */
	private synchronized static void load(){
		FileInputStream cfg = null;
		try {
			Properties loaded = new Properties();
			File temp = new File(System.getProperty("config.file.path")+File.separator+"EAIContext.properties");
			cfg = new FileInputStream(temp);
			loaded.load(cfg);
			config = loaded;
			
			config_lastmodified = temp.lastModified();
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		} finally {
			try {
				if(cfg != null)
					cfg.close();
			} catch (IOException e) {
			}
		}
	}
	
	public static String getValue(String key){
		// The file's time is read on every call, before taking the lock; a missing file gives 0,
		// which never passes a recorded time, so the old table stays in use.
		if(new File(System.getProperty("config.file.path")+File.separator+"EAIContext.properties").lastModified() > config_lastmodified ||
				config_lastmodified == -1)
			load();
		// Returns null for a key the file lacks.
		return(config.getProperty(key));
	}
	
	/*--------------从此开始，为Log记录功能*/
	private static volatile Properties logCfg = null;
	
	private static long logCfg_lastModified = -1;
	/**
	 * Same reload rule and publication as load(), for EAIEnquiryLog.properties.
	 */
	private synchronized static void loadEQUConfig(){
		FileInputStream cfg = null;
		try {
			File file = new File(System.getProperty("config.file.path")+File.separator+"EAIEnquiryLog.properties");
			cfg = new FileInputStream(file);
			Properties loaded = new Properties();
			loaded.load(cfg);
			logCfg = loaded;
			
			logCfg_lastModified = file.lastModified();
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		} finally {
			try {
				if(cfg != null)
					cfg.close();
			} catch (IOException e) {
			}
		}
	}
	
	/*--------------从此开始，处理字节转换时，不同接口之间的  ---CMDMOD 和ServieID之间的对照关系*/
	private static Properties cmdServiceMapCfg = null;
	private static long cmdServiceMapCfg_lastModified = -1;
	private synchronized static void loadCMD$ServiceIDMapConfig(){
		FileInputStream cfg = null;
		try {
			File file = new File(System.getProperty("config.file.path")+File.separator+"CMDServiceMap.properties");
			cfg = new FileInputStream(file);
			cmdServiceMapCfg = new Properties();
			cmdServiceMapCfg.load(cfg);
			cmdServiceMapCfg_lastModified = file.lastModified();
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		} finally {
			try {
				if(cfg != null)
					cfg.close();
			} catch (IOException e) {
			}
		}
	}
	public static boolean getLogValue(String key){
		if(new File(System.getProperty("config.file.path")+File.separator+"EAIEnquiryLog.properties").lastModified() > logCfg_lastModified ||
				logCfg_lastModified == -1)
			loadEQUConfig();
		String flg = logCfg.getProperty(key);
		// Only a value equal to "true" after trimming, ignoring case, gives true: " TRUE " gives
		// true, while a missing key, "yes" or "1" give false.
		return flg != null&&flg.trim().equalsIgnoreCase("true");
	}
	
	public static int getMapCmdMod(String service) throws GenericException{
		// Stays -1 when no row matches or an exception is caught, and the finally block then
		// throws.
		int cmdMod = -1;
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		DBean bean = new DBean(false,false);
		try {
			bean.connect();
			conn = bean.getConnection();
			stmt = conn.prepareStatement("select CMD_MOD from t_integ_transaction_type where TRANSACTION_CODE=?");
			stmt.setString(1, service);
			result = stmt.executeQuery();
			// Only the first matching row is read; a SQL NULL in CMD_MOD reads as 0 through
			// getInt.
			if(result.next())
				cmdMod = result.getInt("CMD_MOD");
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Runs after closing, so a missing row, a 0 value or a swallowed database error all
			// end in the thrown exception instead of a return.
			DBean.closeAll(result, stmt, bean);
			//不管怎样 如果 没有CMDMOD 都抛错
			if(cmdMod == -1||cmdMod == 0)
				throw ExceptionFactory.parse(new ConfigItemNotFoundException(service+"'s Command Mode can not be found in"+" t_integ_transaction_type table"));
		}
		return cmdMod;
	}
}
