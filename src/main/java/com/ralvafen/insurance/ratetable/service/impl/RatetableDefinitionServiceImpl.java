/*
 * Stores each rate table twice: a definition with data rows through the Hibernate DAO, and a
 * parallel pub.fms record through the second DAO. Saving validates the table and converts its
 * structure to XML. Each row's conditions and results become JSON split into 4000-character
 * chunks. Save then replaces any table with the same code, writes the pub.fms record and rebuilds
 * the cached lookup matrix. Loading parses the XML and joins each row's chunks before parsing the
 * JSON.
 */
package com.ralvafen.insurance.ratetable.service.impl;

import com.ralvafen.insurance.common.exception.GeneralRuntimeException;
import com.ralvafen.insurance.ratetable.bo.ConditionColumn;
import com.ralvafen.insurance.ratetable.bo.RateData;
import com.ralvafen.insurance.ratetable.bo.Ratetable;
import com.ralvafen.insurance.ratetable.dao.RatetableDefinitionDao;
import com.ralvafen.insurance.ratetable.po.RatetableDataPO;
import com.ralvafen.insurance.ratetable.po.RatetableDefinitionPO;
import com.ralvafen.insurance.ratetable.service.RatetableDefinitionService;
import com.ralvafen.insurance.ratetable.service.impl.convert.RatedataJSONConverter;
import com.ralvafen.insurance.ratetable.service.impl.convert.RatetableDefinitionXMLConverter;
import com.ralvafen.insurance.ratetable.service.impl.matrix.MatrixBuilder;
import com.ralvafen.insurance.ratetable.utils.RatetableValidateUtils;
import com.ralvafen.pub.ccp.service.pk.PKGenerator;
import com.ralvafen.pub.fms.ratetable.Constants;
import com.ralvafen.pub.fms.ratetable.dao.RatetableDAO;
import com.ralvafen.pub.fms.ratetable.dao.RatetableDAOImpl;
import com.ralvafen.pub.fms.ratetable.dao.SqlContainer;
import com.ralvafen.pub.fms.util.RatetableDBUtil;

import java.util.List;
import java.util.Set;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;

public class RatetableDefinitionServiceImpl implements RatetableDefinitionService {

    private RatetableDefinitionDao ratetableDao = new RatetableDefinitionDao();

    /**
     * The pub.fms rate table DAO: save writes one record here, and delete removes every version of
     * the code.
     */
    private RatetableDAO oldRatetableDao = new RatetableDAOImpl();

    @Override
    public Ratetable findOne(String ratetableCode) {

        RatetableDefinitionPO ratetablePO = ratetableDao.findOne(ratetableCode);
        if (null != ratetablePO) {
            // The structure comes from the stored XML; copyProperties then copies same-named PO
            // properties onto it. The explicit setters that follow give name, code and category
            // their final values.
            Ratetable ratetable =
                    RatetableDefinitionXMLConverter.parseXML2Ratetable(ratetablePO.getStructXML(),
                            false);
            BeanUtils.copyProperties(ratetablePO, ratetable);
            ratetable.setName(ratetablePO.getName());
            ratetable.setCode(ratetablePO.getCode());
            ratetable.setCategoryName(ratetablePO.getCategory());
            // The category is stored encoded by save, so it is decoded only after being set from
            // the PO.
            ratetable.deCodeCategory();
            Set<RatetableDataPO> rateDataPOs = ratetablePO.getRatetablePOs();
            for (RatetableDataPO rateDataPO : rateDataPOs) {
                RateData rateData = new RateData();

                rateData.setId(rateDataPO.getId());
                rateData.setRatetable(ratetable);

                // Rebuilds the JSON that save split into 4000-character chunks by appending them
                // in index order. Chunk 0 seeds the builder and empty later chunks are skipped. A
                // 9000-character JSON stored as 4000, 4000 and 1000 characters comes back whole.
                StringBuilder conditionJson = new StringBuilder(rateDataPO.getConditionXml_0());
                if (StringUtils.isNotEmpty(rateDataPO.getConditionXml_1())) {
                    conditionJson.append(rateDataPO.getConditionXml_1());
                }
                if (StringUtils.isNotEmpty(rateDataPO.getConditionXml_2())) {
                    conditionJson.append(rateDataPO.getConditionXml_2());
                }
                if (StringUtils.isNotEmpty(rateDataPO.getConditionXml_3())) {
                    conditionJson.append(rateDataPO.getConditionXml_3());
                }
                if (StringUtils.isNotEmpty(rateDataPO.getConditionXml_4())) {
                    conditionJson.append(rateDataPO.getConditionXml_4());
                }
                if (StringUtils.isNotEmpty(rateDataPO.getConditionXml_5())) {
                    conditionJson.append(rateDataPO.getConditionXml_5());
                }

                StringBuilder resultJson = new StringBuilder(rateDataPO.getResultXml_0());
                if (StringUtils.isNotEmpty(rateDataPO.getResultXml_1())) {
                    resultJson.append(rateDataPO.getResultXml_1());
                }
                if (StringUtils.isNotEmpty(rateDataPO.getResultXml_2())) {
                    resultJson.append(rateDataPO.getResultXml_2());
                }
                if (StringUtils.isNotEmpty(rateDataPO.getResultXml_3())) {
                    resultJson.append(rateDataPO.getResultXml_3());
                }
                if (StringUtils.isNotEmpty(rateDataPO.getResultXml_4())) {
                    resultJson.append(rateDataPO.getResultXml_4());
                }
                if (StringUtils.isNotEmpty(rateDataPO.getResultXml_5())) {
                    resultJson.append(rateDataPO.getResultXml_5());
                }

                RatedataJSONConverter.parseConditionJSON2RateDataResult(rateData,
                        conditionJson.toString());
                RatedataJSONConverter.parseJSON2RateResultData(rateData, resultJson.toString());
                ratetable.addRateData(rateData);
            }
            return ratetable;
        } else {
            return null;
        }
    }

    /**
     * Writes a pub.fms record copying the descriptive fields. Its id is built from the next value
     * of that model's id sequence, and its type is set to the new-type constant. DAO failures are
     * rethrown unchecked.
     */
    public com.ralvafen.pub.fms.ratetable.Ratetable saveOldRatetable(Ratetable ratetable) {
        com.ralvafen.pub.fms.ratetable.Ratetable oldRatetable =
                new com.ralvafen.pub.fms.ratetable.Ratetable();
        oldRatetable.setName(ratetable.getName());
        oldRatetable.setRatetableCode(ratetable.getCode());
        oldRatetable.setDesc(ratetable.getDesc());
        oldRatetable.setDomainName(ratetable.getDomainName());
        oldRatetable.setModuleName(ratetable.getModuleName());
        oldRatetable.setCategoryName(ratetable.getCategoryName());
        long sid = RatetableDBUtil.getNextSequenceValue(SqlContainer.S_FMS_RATETABLE_ID);
        oldRatetable.setRatetableID(PKGenerator.generatorPK(sid));
        oldRatetable.setRatetableType(Constants.RATETABLE_TYPE_NEW);

        try{
            oldRatetableDao.saveRatetable(oldRatetable);
            return oldRatetable;
        }catch (Exception e){
            throw new GeneralRuntimeException(e);
        }
    }

    @Override
    public void save(Ratetable ratetable) {
        // Validation runs before anything is built or written, so an invalid table leaves stored
        // data untouched.
        RatetableValidateUtils.validate(ratetable);
        RatetableDefinitionPO ratetablePO = new RatetableDefinitionPO();
        ratetablePO.setCode(ratetable.getCode());
        ratetablePO.setName(ratetable.getName());
        ratetablePO.setCategory(ratetable.enCodeCategory());

        String structXML = RatetableDefinitionXMLConverter.convertRatetable2XML(ratetable, false);
        ratetablePO.setStructXML(structXML);

        // Spring copies every same-named readable and writable property from the table onto the
        // PO. Because this runs after the explicit setters, a matching property overwrites their
        // values.
        BeanUtils.copyProperties(ratetable, ratetablePO);

        List<RateData> rateDatas = ratetable.getRateDatas();
        for (RateData rateData : rateDatas) {
            //验证失败的条件列没有赋值
            for (ConditionColumn condColumn : ratetable.getConditionColumns()) {
                // Each row needs a value for every condition column, keyed by column name. A
                // missing value aborts the whole save before anything is written.
                if (rateData.getConditionColumnValueMap().get(condColumn.getName()) == null) {
                    throw new GeneralRuntimeException("{"
                            + rateData.getConditionColumnValueMap() + "}"
                            + condColumn.getName() + "has no value");
                }
            }

            RatetableDataPO rateDataPO = new RatetableDataPO();
            String conditionJSON = RatedataJSONConverter.convertConditionData2JSON(rateData);
            String resultJSON = RatedataJSONConverter.convertResultData2JSON(rateData);

            //条件和结果数据分别最多拆成6段，每段4000字符
            if (conditionJSON.length() > 24000) {
                throw new GeneralRuntimeException("too many condtion column");
            }
            // The same limit of six chunks of 4000 applies to results: exactly 24000 characters
            // passes and fills every chunk.
            if (resultJSON.length() > 24000) {
                throw new GeneralRuntimeException("too many result column");
            }

            rateDataPO.setId(rateData.getId());

            // StringUtils.substring clamps the end to the string's length and returns an empty
            // string once the start passes it, so the loop stops at the first empty chunk. For
            // 9000 characters, i = 0, 1 and 2 cut 4000, 4000 and 1000 characters, and i = 3
            // breaks.
            int i = 0;
            while (i <= 5) {
                String condtionJson_index = StringUtils.substring(conditionJSON, i * 4000,
                        (i + 1) * 4000);
                if (StringUtils.isEmpty(condtionJson_index)) {
                    break;
                }
                try {
                    // The setter is resolved by name from the index, so RatetableDataPO must keep
                    // setConditionXml_0 through setConditionXml_5. Reflection failures are
                    // rethrown unchecked.
                    MethodUtils.invokeMethod(rateDataPO, "setConditionXml_" + i, condtionJson_index);
                    i++;
                } catch (Exception e) {
                    throw new GeneralRuntimeException(e);
                }
            }

            // Result JSON is cut and stored with the same chunk size and break rule as the
            // conditions.
            int j = 0;
            while (j <= 5) {
                String result_index = StringUtils.substring(resultJSON, j * 4000, (j + 1) * 4000);
                if (StringUtils.isEmpty(result_index)) {
                    break;
                }
                try {
                    MethodUtils.invokeMethod(rateDataPO, "setResultXml_" + j, result_index);
                    j++;
                } catch (Exception e) {
                    throw new GeneralRuntimeException(e);
                }
            }

            // Rows are added to the definition's own set, which must already exist, rather than
            // saved one by one.
            ratetablePO.getRatetablePOs().add(rateDataPO);
        }

        // The DAO first deletes any stored definition and rows with this code, so this call
        // replaces rather than adds.
        ratetableDao.save(ratetablePO);

        saveOldRatetable(ratetable);

        long current = System.currentTimeMillis();
        // The matrix for this code is rebuilt and cached only after both writes. The elapsed time
        // is printed in seconds; for example, 1500 ms prints as "1.5s".
        MatrixBuilder.getInstance().rebuildMatrixAndPutToCache(ratetable.getCode());
        long consumeTime = System.currentTimeMillis() - current;

        System.out.print("build process " + consumeTime / 1000.0  + "s");
    }

    @Override
    public void delete(String ratetableCode) {
        try{
            // The pub.fms versions are removed first. If that fails, the exception is rethrown
            // unchecked and the Hibernate delete does not run.
            oldRatetableDao.deleteRatetableAllVersion(ratetableCode);
        }catch (Exception e){
            throw new GeneralRuntimeException(e);
        }
        ratetableDao.delete(ratetableCode);
    }
}
