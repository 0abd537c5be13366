/*
 * Business object for a forum that moves data between this bean and the EbaoBbsForum data object.
 * BeanUtils.copyProperties does the copying and EbaoBbsForumDelegate does the storage. Static
 * methods load one forum by id, delete by id and list all forums as ForumVO views, while create()
 * stores the current instance under a fresh sequence id. Copy failures are printed and swallowed,
 * so callers get a partly filled object instead of an exception.
 */
package com.ralvafen.foundation.app.demo.bbs.bo;

import com.ralvafen.foundation.app.demo.bbs.data.EbaoBbsDelegateExt;
import com.ralvafen.foundation.app.demo.bbs.data.EbaoBbsForumDelegate;
import com.ralvafen.foundation.app.demo.bbs.data.o.EbaoBbsForum;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.data.OracleSequencePKGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class Forum {


	private int forumId;
	private String forumName;
	private	int creatorId;
	private Date createTime;

	/**
	 * Loads the stored forum with this id and copies its matching properties into a new Forum. If
	 * the copy throws, the returned object keeps default values such as forumId 0.
	 */
	public static Forum getInstance(int forumId) {
		  EbaoBbsForum dataForum = EbaoBbsForumDelegate
          .findByForumId(new Integer(forumId));
		  Forum form = new Forum();
		   try {
			   com.ralvafen.foundation.module.util.beanutils.BeanUtils.copyProperties(form, dataForum);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return form;
	}

	/**
	 * Any forumId copied from this object is replaced by the sequence value before the record is
	 * created, so a caller-set id is never kept.
	 */
	public void create() {
		EbaoBbsForum dataForum = new EbaoBbsForum();
		  try {
			   com.ralvafen.foundation.module.util.beanutils.BeanUtils.copyProperties(dataForum, this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Create still runs even if the copy failed, using whatever fields were set. A new forum
		// takes its id from the sequence.
		dataForum.setForumId(new Integer(OracleSequencePKGenerator.getInstance()
				.getNextPKValue("S_BBS_FORUM__FORUM_ID").intValue()));
		EbaoBbsForumDelegate.create(dataForum);
	}

	public boolean existedForum() {
		return true;
	}

	public static void remove(int forumId) {
		EbaoBbsForumDelegate.remove(new Integer(forumId));
	}

	/**
	 * Lists every forum returned by EbaoBbsDelegateExt.findAll as a ForumVO, in the same order. An
	 * empty result gives an empty list.
	 */
	public static Collection getForumList() throws GenericException {
		List dataList = EbaoBbsDelegateExt.findAll();
		ArrayList forumList = new ArrayList();
		//turn into view object
		for(int i=0;i<dataList.size();i++){
			EbaoBbsForum ebaoBbsForum = (EbaoBbsForum)dataList.get(i);
			 ForumVO forumVO = new ForumVO();

			   try {
				   com.ralvafen.foundation.module.util.beanutils.BeanUtils.copyProperties(forumVO, ebaoBbsForum);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			forumList.add(forumVO);
		}
		return forumList;
	}


	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public int getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(int creatorId) {
		this.creatorId = creatorId;
	}

	public int getForumId() {
		return forumId;
	}

	public void setForumId(int forumId) {
		this.forumId = forumId;
	}

	public String getForumName() {
		return forumName;
	}

	public void setForumName(String forumName) {
		this.forumName = forumName;
	}

}
