package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.app.sys.sysmgmt.data.AuthorityProfile;

/**
 * Display copy of an AuthorityProfile line, put in the request for the authority-profile pages.
 */
public class AuthorityProfileVO extends AuthorityProfile {
}
