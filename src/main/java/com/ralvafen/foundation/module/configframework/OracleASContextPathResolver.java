/*
 * Resolves context paths the same way as WebSphereApplicationPathResolver and adds no behaviour of
 * its own.
 */
package com.ralvafen.foundation.module.configframework;

public class OracleASContextPathResolver extends WebSphereApplicationPathResolver {

}
