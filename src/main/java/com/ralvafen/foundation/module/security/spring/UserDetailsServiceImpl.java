/*
 * Handles Spring Security's user lookup by putting the username into a new UserVO and asking
 * AcegiUtils to build the UserDetails.
 */
package com.ralvafen.foundation.module.security.spring;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.module.security.acegi.AcegiUtils;

import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

public class UserDetailsServiceImpl implements UserDetailsService {

    @Override
    public UserDetails loadUserByUsername(String username)
            throws UsernameNotFoundException {
        // Only the name is set on the lookup value; any other fields must be filled by AcegiUtils.
        UserVO userVo = new UserVO();
        userVo.setUserName(username);

        return AcegiUtils.getAcegiSecurityUser(userVo);
    }

}
