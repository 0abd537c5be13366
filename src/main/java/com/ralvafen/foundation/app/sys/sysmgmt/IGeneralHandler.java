package com.ralvafen.foundation.app.sys.sysmgmt;

/**
 * 通用执行逻辑 ，对用户操作的功能进行抽象。
 * 
 * 
 * @param <T>
 *            上下文，与handler 匹配，泛型支持. .
 */
public interface IGeneralHandler <T extends IExecuteContext> {
    /**
     * Runs the handler's logic against a context of the matching type.
     */
    void execute(T context);
}
