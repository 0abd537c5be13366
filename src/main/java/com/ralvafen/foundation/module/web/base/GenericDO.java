package com.ralvafen.foundation.module.web.base;

/**
 * <p>
 * Title: GenericDO
 * </p>
 * <p>
 * Description: used as a super class for DO objects, you have seperated your data into VO(value object) and DO(data object)
 * so your code in business layer will have no dependency in the database layer. If you put all the data transfering information in VO,
 * your component code can even not use transaction framework and persistence framework. In other words, DO is just an adapt layer between your VO and
 * persistence framework. You may think it is pretty complex to have two layer of data, it is OK for you if you think it is not, and you want a simplified
 * layering, just pass the VO to your business layer.
 * <br>
 * for using this framework, you need use a naming convension that DO is used between VO and the persistence framework. than will be call CommonDAO framework.
 * any Object[] have no matching VO.
 * </p>
 *
 */
public class GenericDO {
   /**
    * Does nothing beyond the public no-argument constructor Java would supply anyway, so
    * subclasses need no constructor of their own to be created.
    */
   public GenericDO() {
   }
}
