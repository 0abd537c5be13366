package com.ralvafen.pub.ccp.service.meta;

import java.util.Collection;

/**
 * 实体对象元数据
 * <br>
 * 实体对象元数据的实例通过检索包含ID元数据抽象的ID属性，以及属性集合来标示这个对象并描述数据和行为的定义
 * <br>
 * 实体元数据和它描述的对象可以是1：1的<br>
 * 也可以是1：多的(例如各个ORM实现的类代理对象-可以有继承关系的多个实体MAPPING到一个对象上)
 * 
 */
public interface EntityMeta extends MetaElement , Identifiable{


    /**
     * 实体对应的类的签名(完成的包名+类名)<br>
     * 
     * @return
     */
    public String getClassSignature();

    
    /**
     * 返回当前实体声明的属性描述集合
     * 
     * @return 属性描述集合
     */
    public Collection<PropertyMeta> getDeclaredProperties();
   

    /**
     * 返回此实体对应的类的属性的声明.<br>
     * 返回指定的 <code>Field</code>  对象，该对象反映<br>
     * 此 <code>Class</code> 对象所表示的类或接口的指定已声明字段<br>
     * 
     * @param name
     * @return
     */
    public PropertyMeta getDeclaredProperty(String name);
    
    
    /**
     * 返回此实体已声明的特定类型的属性
     * 
     * @param propertyType
     * @return
     */
    public Collection<PropertyMeta> getDeclaredProperties(MetaPropertyType propertyType);

    /**
     * 获取实体所有的属性. 此接口的结果可以容易引起性能问题,调用前请充分理解上下文
     * 
     * @return
     */
    public Collection<PropertyMeta> getProperties();
    
    /**
     * 返回此实体对应的类的可见属性,<br>
     * 返回指定的 <code>Field</code>  对象，该对象反映<br>
     * 此 <code>Class</code> 对象所表示的类或接口的指定公共成员字段<br>
     * @param name
     * @return
     */
    public PropertyMeta getProperty(String name);
    
    /**
     * 返回此实体指定类型的属性信息
     * @param propertyType
     * @return
     */
    public Collection<PropertyMeta> getProperties(MetaPropertyType propertyType);
    
   /**
    * 获取实体的主键属性
    * @return
    */
   public Collection<PropertyMeta> getKeyProperties();
   
   
   /**
    * 获取公共方法
    * <br>这里的属性没有排序
    * @return
    */
   public Collection<MethodMeta>  getMethods();
   
   /**
    * 根据方法名可以获得一组方法
    * @param name
    * @return
    */
   public Collection<MethodMeta> getMethods(String name);
   
   /**
    * 根据方法名和参数获取对应的MethodMeta
    * @param name
    * @param parameterTypes
    * @return
    */
   public MethodMeta getMethod(String name,String parameterTypes[]);
   
   /**
    * 获取所有的方法
    * <br>这里的属性没有排序
    * @return
    */
   public Collection<MethodMeta>  getAllMethods();
   
   
   /**
    * 获取所有声明的方法
    * <br>这里的属性没有排序
    * @return
    */
   public Collection<MethodMeta>  getDeclaredMethods();
   
   /**
    * 获得实体的类目节点
    * @return
    */
	public CategoryMeta getParent();
	
	

}
