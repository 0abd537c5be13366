package com.ralvafen.pub.ccp.xms.service;

/**
 * <p>Description: XMS管理服务异常，包含导致异常的资源对象和异常细节信息。<br>
 * 如果异常是由于资源对象出现问题导致，应该在构造函数中指定异常对应的资源对象。<br>
 * 也可以指定异常类型，以便于界面上分类进行处理。所有常用的异常类型，请参考
 * 枚举类型Type<br>
 * </p>
 */
public class XMSManagementException extends RuntimeException {
    /**
     * All three constructors accept a null resource and a null type.
     */
    private static final long serialVersionUID = -33004246863624545L;

    /**
     * 异常类型枚举类
     */
    public enum Type {
        /** 资源重复，如重复生成相同名称的ServiceBinding */
        RESOURCE_DUPLICATE,
        /** 资源名称为空或null，如创建impl时 */
        RESOURCE_NAME_NOTNULL,
        /** 资源引用不存在，如在点服务上生成绑定时，指定的ExtPoint或ExtService不存在或已被移除 */
        RESOURCE_NOT_EXISTS,
        /** 资源类型参照不符，如ServiceBinding的ExtPoint指定的是一个Service 而非 ExtPoint */
        RESOURCE_TYPE_UNMATCH,
        /** Category资源引用不存在， trying creating a resource under <code>Category</code> which doesn't exist. */
        CATEGORY_NOT_FOUND,
        /** 资源标识id不正确，空或null */
        IDENTITY_INVALID,
        /** 资源引用为空，如getCategory()返回null */
        RESOURCE_NOTNULL,
        /** 尝试移除一个被Binding引用的点服务 */
        POINT_REFERED,
        /** 服务绑定的ExtPoint的ID不应为空或null */
        BINDING_POINT_NOTNULL,
        /** 服务绑定的ExtService的ID不应为空或null */
        BINDING_SERVICE_NOTNULL,
        /** RESOURCE_NOT_ENTITY 非实体资源 */
        RESOURCE_NOT_ENTITY,
        /** 已有关联在的服务实现， at time of removing a infrastructure resource */
        IMPL_BOUND,
        /** 费率表服务异常 */
        RT_EXCEPTION,
        /** 初始化异常 */
        INITIALIZE,
        /** EMS服务异常 */
        EMS_EXCEPTION,
        /** ADAPTER服务异常 */
        ADAPTER,
        /** 适配器不存在类型 */
        ADAPTER_NOT_EXIST

    }

    /** 异常关联的资源对象，可空，不一定是扩展资源 */
    private Object resource = null;
    /** 异常类型，可空，将异常分类型，以便于前端显示不同的提示信息 */
    private Type type = null;

    /**
     * 构造函数<br>
     * @param message  异常细节信息
     */
    public XMSManagementException(Object resource, Type type, String message) {
        // Constructor with a message only and no cause.
        super(message);
        this.resource = resource;
        this.type = type;
    }

    /**
     * 构造函数<br>
     * @param message  异常细节信息
     * @param cause  造成异常的原因
     */
    public XMSManagementException(Object resource, Type type, String message,
            Throwable cause) {
        super(message, cause);
        this.resource = resource;
        this.type = type;
    }

    /**
     * 构造函数<br>
     * @param cause  造成异常的原因
     */
    public XMSManagementException(Object resource, Type type, Throwable cause) {
        // With a cause only, the message comes from the cause as Throwable(Throwable) defines it.
        super(cause);
        this.resource = resource;
        this.type = type;
    }

    /**
     * 取异常对应的资源对象。<br>
     * @return Resource 资源对象
     */
    public Object getResource() {
        return this.resource;
    }

    /**
     * 取异常类型对象。<br>
     * @return Type 异常类型对象
     */
    public Type getType() {
        return this.type;
    }

}
