/*
 * Declares the operations on a rate table's data: paged search returning a result map, bulk and
 * single-row deletion by string parameters, import from and export to streams, sync, reload by
 * code, and batch row updates.
 */
package com.ralvafen.pub.fms.ratetable.service;

import com.ralvafen.pub.fms.ratetable.Ratetable;
import com.ralvafen.pub.fms.ratetable.model.RateDataModel;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public interface RelTableService {
	
	public Map<String, Object> searchRateData(Ratetable ratetable, Map<String, String> params, int pageNumber, int recordPerPage);
    
	public void deleteAll(Ratetable ratetable, Map<String, String> params);
    
    public void importRateData(Ratetable ratetable, InputStream in) throws Exception;
    
    public void syncRateData(Ratetable ratetable);
    
    public void reloadRatetable(String ratetableCode);
    
    public void exportRatetable(Ratetable ratetable, Map<String, String> searchParam, int batchSize, OutputStream out) throws Exception;
    
    /**
     * Takes only a batch size, with no table or search parameters.
     */
    public int countExportBatch(int batchSize);
    
    public void updateRateDatas(List<RateDataModel> datas, Ratetable ratetable);

    public void deleteRateData(Ratetable ratetable, Map<String, String> params, RateDataModel deletedRow) throws Exception;
}
