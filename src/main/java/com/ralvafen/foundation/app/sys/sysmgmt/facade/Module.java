package com.ralvafen.foundation.app.sys.sysmgmt.facade;

/**
 * Facade-level module type that adds nothing to the T_MODULE row, so callers need not import the
 * data package.
 */
public class Module extends com.ralvafen.foundation.app.sys.sysmgmt.data.Module {
}
