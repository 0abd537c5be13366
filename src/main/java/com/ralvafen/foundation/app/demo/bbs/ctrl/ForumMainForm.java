package com.ralvafen.foundation.app.demo.bbs.ctrl;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * Form naming one forum: the forum whose topics are listed or which is removed.
 */
public class ForumMainForm extends GenericForm {

    /**
     * Kept as the posted text. It has to be parsed before it can serve as the int forum id.
     */
    private String forumId;

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }
}
