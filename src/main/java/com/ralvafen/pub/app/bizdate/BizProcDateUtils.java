package com.ralvafen.pub.app.bizdate;

import com.ralvafen.foundation.app.bizdate.BizDateUtil;

/**
 * <sl-description> BizProcDateUtils class.</sl-description>
 */
public class BizProcDateUtils extends BizDateUtil {

}
