package com.ralvafen.foundation.module.util.i18n.dao;

import com.ralvafen.foundation.module.util.i18n.model.LanguageModel;
import com.ralvafen.foundation.module.util.i18n.model.MessageModel;

import java.sql.SQLException;
import java.util.List;

/**
 * Data access for rows of T_STRING_RESOURCE, keyed by message id and language id, plus the
 * language list.
 */
public interface StrResDAO {

  /**
   * Stores one text under an id and language, with the origin table fixed to T_MESSAGE.
   */
  public abstract void insertMSG(String strID, String langID, String strData)
      throws Exception;

  /**
   * Same as the three-argument form, but the caller names the origin table. An empty value falls
   * back to T_MESSAGE.
   */
  public abstract void insertMSG(String strID, String langID, String strData,
      String orgtable) throws Exception;

  /**
   * Do a search on T_STRING_RESOURCE, find out the msg id from a given msg
   * 
   */
  public String findMsgIdByMsg(String data, String langId) throws SQLException;

  /**
   * Replaces the text of one id and language. Nothing is inserted when no row matches.
   */
  public void updateData(String strID, String lang, String value)
      throws Exception;

  /**
   * Removes the id in every language.
   */
  public void deleteData(String strId) throws Exception;

  public void deleteData(String strId, String langId) throws Exception;

  /**
   * Returns the text of one id and language, or null when there is none.
   */
  public String findMsg(String strId, String langId) throws SQLException;

  /**
   * search message with the message fragment
   * 
   * @param messageFrag The message fragment to find out
   * @param languageId The language id to do find, e.g. '011'
   * @param pageNo The page number
   * @param pageSize The page size
   * @return A list of model found
   * @throws Exception
   */
  List<MessageModel> searchMessage(String messageFrag, String languageId,
      int pageNo, int pageSize) throws Exception;

  /**
   * Add a message to system which is given by user
   * 
   * @param model The message model
   * @return True if add OK
   * @throws Exception
   */
  boolean addMessage(MessageModel model) throws Exception;

  /**
   * Get all language infomation
   * 
   * @return A list of language model
   * @throws Exception
   */
  List<LanguageModel> getAllLanguages() throws Exception;

  /**
   * Count message with given message fragment
   * 
   * @param messageFrag The message fragment
   * @param languageId The language id like '011'
   * @return The number of distinct message ids found
   * @throws Exception
   */
  int countMessage(String messageFrag, String languageId) throws Exception;
}
