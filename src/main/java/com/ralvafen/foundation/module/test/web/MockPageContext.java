package com.ralvafen.foundation.module.test.web;

/**
 * mock PageContext
 */
public class MockPageContext extends org.springframework.mock.web.MockPageContext {

}
