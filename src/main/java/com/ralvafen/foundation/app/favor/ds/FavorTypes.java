/*
 * Integer codes accepted by FavorDSFactory.getConcreteFavorDS to select a favor implementation.
 */
package com.ralvafen.foundation.app.favor.ds;

/**
 * 描述:存储了偏爱相关的类型。 <br>
 */
public class FavorTypes {
    public static final int CSS=1;
}
