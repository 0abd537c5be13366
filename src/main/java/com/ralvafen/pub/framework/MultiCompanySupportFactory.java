/*
 * Empty subclass that exposes the foundation MultiCompanySupportFactory under this package.
 */
package com.ralvafen.pub.framework;

public class MultiCompanySupportFactory extends
		com.ralvafen.foundation.module.web.service.MultiCompanySupportFactory {

}
