/*
 * Maps a FavorTypes constant to its IFavorDS implementation, and hands out one shared CssFavorDS
 * that is created when this class is initialized.
 */
package com.ralvafen.foundation.app.favor.ds;

import com.ralvafen.foundation.app.favor.ds.css.CssFavorDS;

/**
 * 描述:IFavorDS实例的工厂类<br>
 */
public class FavorDSFactory {
    private static CssFavorDS cssDS = null;
    static{
    	// Creating the CssFavorDS here also runs its static block, which loads the CSS definitions
    	// into the cache.
    	if (cssDS == null) {
            cssDS = new CssFavorDS();
        }
	};
    /**
     * 获取某种偏好、习惯的具体接口实现对象
     * @param favorType 表明具体那一种偏好、习惯,只能取FavorTypes类里的常量值
     * @return IFavorDS的具体偏好、习惯实现类
     */
    public static IFavorDS getConcreteFavorDS(int favorType) {
        IFavorDS ds= null;
        switch (favorType) {
            case FavorTypes.CSS:
                ds= cssDS;
                break;
            default:
                throw new IllegalArgumentException("the favor type is not defined yet.please use FavorTypes class ");
        }
        return ds;
    }

}
