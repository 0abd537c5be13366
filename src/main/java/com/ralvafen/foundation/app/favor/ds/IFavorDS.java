package com.ralvafen.foundation.app.favor.ds;

import com.ralvafen.foundation.app.favor.ds.css.bo.TUserExtProfileBO;

import javax.servlet.http.HttpServletRequest;

/**
 * 描述:定义了偏好、习惯的最基础的几种操作的接口规范，不同的偏好习惯实现时需要实现该接口<br>
 */
public interface IFavorDS {
    /**
     * 修改当前用户的偏好标记
     * @param newFavor 新的偏好标记
     * @throws Exception 操作错误
     */
    public void updateCurrentUserFavor(Object newFavor,HttpServletRequest hrq) throws Exception;
    /**
     * 获取当前登陆用户的偏好标记
     * @return Object 偏好标记
     */
    public Object getCurrentUserFavor(HttpServletRequest hrq);
    /**
     * 根据userID获取用户扩展信息
     */
    public TUserExtProfileBO getUserFavorByUserID(Long userId);
}
