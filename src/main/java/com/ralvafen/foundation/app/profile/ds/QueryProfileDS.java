/*
 * Serves profile queries by passing the form, company id and current login IP to the DAO from
 * QueryProfileDaoFactory. getRunItems returns the DAO's collection as is. getDetailItems and
 * statDetailItems each make two DAO calls and pack the results into a Hashtable under the keys
 * "run" and "detail", which callers read back by those names.
 */
package com.ralvafen.foundation.app.profile.ds;

import com.ralvafen.foundation.app.profile.data.QueryProfileDaoFactory;
import com.ralvafen.foundation.app.profile.formbean.StatProfileForm;
import com.ralvafen.foundation.app.profile.vo.ProfileRunVO;
import com.ralvafen.foundation.module.web.base.GenericDS;

import java.util.Collection;
import java.util.Hashtable;

public class QueryProfileDS extends GenericDS {
  public Collection getRunItems(StatProfileForm statProifleForm,
      String companyId, String curLoginIp) throws Exception {
    return QueryProfileDaoFactory.getQueryProfileDao().getRunItems(
        statProifleForm, companyId, curLoginIp);
  }

  /**
   * The detail rows are looked up by the form's runID alone, which stays -1 unless the request set
   * it. Hashtable rejects null values, so a null from either DAO call raises NullPointerException
   * here.
   */
  public Hashtable getDetailItems(StatProfileForm statProfileForm,
      String companyId, String curLoginIp) throws Exception {
    Hashtable hash = new Hashtable();
    ProfileRunVO vo = null;
    vo = QueryProfileDaoFactory.getQueryProfileDao().getRunItem(statProfileForm,
        companyId, curLoginIp);
    hash.put("run", vo);
    hash.put("detail", QueryProfileDaoFactory.getQueryProfileDao()
        .getDetailItems(statProfileForm.getRunID()));
    return hash;
  }

  public Hashtable statDetailItems(StatProfileForm statProifleForm,
      String companyId, String curLoginIp) throws Exception {
    Hashtable hash = new Hashtable();
    hash.put("run", QueryProfileDaoFactory.getQueryProfileDao().statRunItems(
        statProifleForm, companyId, curLoginIp));
    hash.put("detail", QueryProfileDaoFactory.getQueryProfileDao()
        .statDetailItems(statProifleForm, companyId, curLoginIp));
    return hash;
  }
  public static void main(String[] args) throws Exception {
    QueryProfileDS ds = new QueryProfileDS();
    ds.statDetailItems(new StatProfileForm(), "", "");
  }
}
