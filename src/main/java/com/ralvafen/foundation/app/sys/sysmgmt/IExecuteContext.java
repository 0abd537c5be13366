package com.ralvafen.foundation.app.sys.sysmgmt;

/**
 * 执行上下文，根据需要来定制.
 * 作为 {@link IGeneralHandler} 的泛型参数  .
 */
public interface IExecuteContext {
    
}
