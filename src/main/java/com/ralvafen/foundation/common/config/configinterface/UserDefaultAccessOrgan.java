/*
 * Contract that supplies a Collection without arguments, plus the constant configName key string.
 */
package com.ralvafen.foundation.common.config.configinterface;

import java.util.Collection;

public interface UserDefaultAccessOrgan {

    String configName = "USER_DEFAULT_ACCESS_ORGANS_CLASS";

    public Collection getUserDefaultAccessOrgans();
}
