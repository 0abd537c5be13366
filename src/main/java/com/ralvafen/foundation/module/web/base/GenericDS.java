package com.ralvafen.foundation.module.web.base;

/**
 * <p>
 * Title: GenericDS
 * </p>
 * <p>
 * Description: Generic Domain Service, it provide generic service that
 * can be accessed from application layer.Domain Service is responsible for
 * create transaction boundary when receive a request from application layer.
 * In some systems Domain Service can also be semanticed as batch controller or
 * batch agent or business workflow.
 * </p>
 * <p>
 * here is the some convention of using domain service for getting some transfering or
 * logging features.
 *
 * if you provide a domain service which another project may depend on, you need to
 * use DSAddress annotation to indicate your domain service interface's location so that
 * the other project can depenpend on it. You also need use remote service to export your
 * interface so that it will have a http service address which can be directly consumed by
 * remote guy. check *.ds.xml file to find out how we put our domain service to remote address.
 * </p>
 *
 */
public class GenericDS {}
