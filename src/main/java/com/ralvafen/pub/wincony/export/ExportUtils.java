/*
 * Exports UI configuration (the data dictionary, data models and page sections) from the database
 * into SQL or Excel files through ExportAPI, and returns the absolute path of the file it
 * produced. Filter templates are read once from filter.xml into a shared static map. Each public
 * method builds a placeholder context, getFilter turns a named template set into per-table where
 * clauses, and doExport opens a connection and writes one export file. Batch methods split ID or
 * name lists into quoted chunks with joinList, export each chunk, and merge the pieces with
 * concatFiles, which deletes the pieces it has merged. SQL page-section exports put delete
 * statements in front of the exported content.
 */
package com.ralvafen.pub.wincony.export;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.pub.util.Log;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.ui.model.WcDataModel;
import com.ralvafen.pub.wincony.ui.model.WcPageSection;
import com.ralvafen.pub.wincony.ui.services.WcDataModelService;
import com.ralvafen.pub.wincony.ui.services.WcPageSectionService;
import com.ralvafen.tool.initdata.ExportAPI;
import com.ralvafen.tool.initdata.GlobalUserIDReplaceInfo;
import com.ralvafen.tool.initdata.internal.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotSupportedException;

public class ExportUtils {
    /**
     * Temp-file prefix for the merged output of the concatFiles overloads.
     */
    private static final String COM_EBAO_PUB_WINCONY_EXPORT_ = "com.ralvafen.pub.wincony.export_";

    /**
     * Serves as the dataset name given to ExportAPI for page-section exports and as the prefix of
     * the temp files that hold them.
     */
    private static final String UIC_EXPORT_PAGES_ = "uic_export_pages_";

    /**
     * With "datamodel_" appended it names the data-model dataset; on its own it prefixes the final
     * file of exportAllSQLByDataModel.
     */
    private static final String UIC_EXPORT_ = "uic_export_";

    /**
     * Dataset name for dictionary exports, used with data_dict_all.xml by exportDictAll and
     * exportDict.
     */
    private static final String COMMON_DATA_UIC_ = "COMMON_Data_UIC_";

    /**
     * These XML names are passed as the mainCfg argument of ExportAPI; the _nois variant is used
     * only by batchExportUIDataModelNoIS.
     */
    private static final String UI_PAGE_SECTION_XML = "ui_page_section.xml";

    private static final String DATA_DICT_ALL_XML = "data_dict_all.xml";

    private static final String UI_DATA_MODEL_XML = "ui_data_model.xml";

    private static final String UI_DATA_MODEL_XML_NOIS = "ui_data_model_nois.xml";

    private static final String FILTER_CFG = "/com/ralvafen/pub/wincony/export/filter.xml";

    /**
     * Maps a filter id to a map from table name to a where-clause template with placeholders such
     * as :datamodelid. It is filled only by the static initializer, and getFilter only reads it.
     */
    private static final Map<String, HashMap<String, String>> filters = new HashMap<String, HashMap<String, String>>();

    /**
     * doExport calls exportDataset2SQL for this value and for any other value except
     * EXP_TYPE_EXCEL; most batch methods accept only this value.
     */
    public static final int EXP_TYPE_SQL = 1;

    public static final int EXP_TYPE_EXCEL = 2;

    /**
     * Size of the byte buffer that copy reuses for each read.
     */
    private static final int MAX_READ_LENGTH = 2048;

    static {
        // Runs once when the class loads; loadFilterCfg rethrows any parse failure as a
        // RuntimeException, so the class fails to initialize instead of running with an empty
        // filter table.
        loadFilterCfg();
    }

    /**
     * Parses filter.xml: the id of each filter element becomes a key, and each item child maps its
     * table attribute to its text. A later filter with the same id replaces an earlier one, and a
     * repeated table inside one filter keeps the last text.
     */
    private static void loadFilterCfg() {
        SAXReader reader = new SAXReader();

        try {
            // If the parser rejects XInclude, the error is only logged and loading goes on without
            // that feature.
            reader.getXMLReader().setFeature(
                    "http://apache.org/xml/features/xinclude", true);
        } catch (SAXNotSupportedException e) {
            Log.error(ExportUtils.class, e.getMessage(), e);
        } catch (SAXException e) {
            Log.error(ExportUtils.class, e.getMessage(), e);
        }

        try {
            Document document = Utils.loadXmlFile(reader, FILTER_CFG);

            List<Node> nodes = document.getRootElement()
                    .selectNodes("filter");

            HashMap<String, String> filter = null;
            for (Node n : nodes) {
                String id = ((Element) n).attributeValue("id");
                List<Node> items = n.selectNodes("item");
                filter = new HashMap<String, String>();
                filters.put(id, filter);
                for (Node item : items) {
                    String table = ((Element) item)
                            .attributeValue("table");
                    String text = item.getText();
                    filter.put(table, text);
                }
            }

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds a new map on every call, so the shared templates are never changed. Each context key
     * is a regex in which the backslash makes the colon literal, and every match is replaced with
     * String.valueOf of the value. Example: template "datamodel_id = :datamodelid" with context
     * {"\\:datamodelid" → 42} gives "datamodel_id = 42". An unknown filter id throws.
     */
    private static HashMap<String, String> getFilter(String key,
            Map<String, Object> context) {
        HashMap<String, String> filter = filters.get(key);
        if (filter == null) {
            throw new RuntimeException("No filter found: " + key);
        }

        HashMap<String, String> ret = new HashMap<String, String>();
        for (String k : filter.keySet()) {

            String template = filter.get(k);
            for (String regex : context.keySet()) {
                // quoteReplacement stops a $ or \ in a value from being read as a group reference;
                // SQL quoting is left to the callers, which use escapeSql and joinList.
                template = template.replaceAll(regex, Matcher
                        .quoteReplacement(String.valueOf(context.get(regex))));
            }
            ret.put(k, template);
        }
        return ret;
    }

    /**
     * Opens a new connection for each call, passes it to ExportAPI together with a
     * GlobalUserIDReplaceInfo, and returns the string the API produces, which callers use as a
     * file path. A null filter, as exportDictAll passes, goes to the API unchanged.
     */
    private static String doExport(String datasetName, HashMap filter,
            int exportType, String mainCfg) throws Exception {

        DBean dbean = new DBean();

        Connection con = null;
        try {
            dbean.connect();
            con = dbean.getConnection();

            ExportAPI exportAPI = new ExportAPI(
                    new GlobalUserIDReplaceInfo(), con);

            if (EXP_TYPE_EXCEL == exportType) {
                return exportAPI.exportDataset2Excel(datasetName,
                        mainCfg, filter);
            }

            return exportAPI.exportDataset2SQL(datasetName, mainCfg,
                    filter);

        } catch (Exception e) {
            // Any failure, including one from connect, is turned into the exception that
            // ExceptionFactory.parse builds and then rethrown.
            throw ExceptionFactory.parse(e);
        } finally {
            // Releases the connection in the finally block, on success and on failure alike.
            DBean.closeAll(null, null, dbean);
        }
    }

    /**
     * Exports the whole dictionary dataset with no filter.
     */
    public static String exportDictAll(int exportType) throws Exception {
        return doExport(COMMON_DATA_UIC_, null, exportType,
                DATA_DICT_ALL_XML);
    }

    /**
     * Returns null for a null id without touching the database; the dm_id_single_non_pageid filter
     * applies no page restriction.
     */
    public static String exportUIDataModel(Long dataModelId,
            int exportType) throws Exception {
        if (dataModelId == null) {
            return null;
        }

        Map<String, Object> context = new HashMap<String, Object>();
        context.put("\\:datamodelid", dataModelId);

        HashMap addFilter = getFilter("dm_id_single_non_pageid", context);

        return doExport(UIC_EXPORT_ + "datamodel_", addFilter,
                exportType, UI_DATA_MODEL_XML);
    }

    /**
     * With an empty page list, makes one export with dm_id_single_empty_pageid; otherwise makes
     * one export for each chunk of page IDs and merges them into a single file. The page list must
     * not be null, because joinList iterates it.
     */
    public static String exportUIDataModel(Long dataModelId,
            int exportType, List<Long> pageIds) throws Exception {
        if (exportType != EXP_TYPE_SQL) {
            throw new IllegalArgumentException(
                    "Not supported exportType " + exportType
                            + ". Only EXP_TYPE_SQL is allowed.");
        }

        if (dataModelId == null) {
            return null;
        }

        List<String> fileNames = new ArrayList<String>();

        List<String> pageLists = joinList(pageIds, 999);

        HashMap addFilter = null;
        Map<String, Object> context = new HashMap<String, Object>();
        context.put("\\:datamodelid", dataModelId);
        if (pageLists.isEmpty()) {
            addFilter = getFilter("dm_id_single_empty_pageid", context);
            fileNames.add(doExport(UIC_EXPORT_ + "datamodel_",
                    addFilter, EXP_TYPE_SQL, UI_DATA_MODEL_XML));
        } else {
            for (String pageList : pageLists) {
                // The same context is reused, so each pass overwrites :pageid. getFilter starts
                // again from the stored template each time, so one chunk's values never carry over
                // into the next.
                context.put("\\:pageid", pageList);
                addFilter = getFilter("dm_id_single_pageid", context);
                fileNames.add(doExport(UIC_EXPORT_ + "datamodel_",
                        addFilter, EXP_TYPE_SQL, UI_DATA_MODEL_XML));
            }
        }
        // concatFileNames deletes the per-chunk files after merging them, so only the returned
        // file remains.
        return concatFileNames(fileNames, UIC_EXPORT_
                + "datamodel_");
    }

    /**
     * The name goes through escapeSql before it is substituted into the dm_na_single_non_pageid
     * templates.
     */
    public static String exportUIDataModel(String dataModelName,
            int exportType) throws Exception {
        if (StringUtils.isNullOrEmpty(dataModelName)) {
            return null;
        }
        Map<String, Object> context = new HashMap<String, Object>();
        context.put("\\:datamodelname", escapeSql(dataModelName));
        HashMap addFilter = getFilter("dm_na_single_non_pageid", context);
        return doExport(UIC_EXPORT_ + "datamodel_", addFilter,
                exportType, UI_DATA_MODEL_XML);
    }

    /**
     * Same flow as the ID-and-pages overload, but uses the dm_na_* filters and an escaped model
     * name.
     */
    public static String exportUIDataModel(String dataModelName,
            int exportType, List<Long> pageIds) throws Exception {
        if (exportType != EXP_TYPE_SQL) {
            throw new IllegalArgumentException(
                    "Not supported exportType " + exportType
                            + ". Only EXP_TYPE_SQL is allowed.");
        }

        if (StringUtils.isNullOrEmpty(dataModelName)) {
            return null;
        }

        List<String> fileNames = new ArrayList<String>();

        List<String> pageLists = joinList(pageIds, 999);

        Map<String, Object> context = new HashMap<String, Object>();
        context.put("\\:datamodelname", escapeSql(dataModelName));

        HashMap addFilter = null;

        if (pageLists.isEmpty()) {
            addFilter = getFilter("dm_na_single_empty_pageid", context);
            fileNames.add(doExport(UIC_EXPORT_ + "datamodel_",
                    addFilter, EXP_TYPE_SQL, UI_DATA_MODEL_XML));
        } else {
            for (String pageList : pageLists) {
                context.put("\\:pageid", pageList);

                addFilter = getFilter("dm_na_single_pageid", context);
                fileNames.add(doExport(UIC_EXPORT_ + "datamodel_",
                        addFilter, EXP_TYPE_SQL, UI_DATA_MODEL_XML));
            }
        }

        return concatFileNames(fileNames, UIC_EXPORT_
                + "datamodel_");
    }

    /**
     * joinList splits the IDs into quoted lists, each list is exported with
     * dm_id_batch_non_pageid, and the results are merged into one file.
     */
    public static String batchExportUIDataModel(List<Long> dataModelIds,
            int exportType) throws Exception {
        if (exportType != EXP_TYPE_SQL) {
            throw new IllegalArgumentException(
                    "Not supported exportType " + exportType
                            + ". Only EXP_TYPE_SQL is allowed.");
        }

        if (dataModelIds == null || dataModelIds.isEmpty()) {
            return null;
        }

        List<String> fileNames = new ArrayList<String>();

        List<String> clauses = joinList(dataModelIds, 999);

        for (String clause : clauses) {
            exportDataModelIdBatch(EXP_TYPE_SQL, clause, fileNames);
        }

        return concatFileNames(fileNames, UIC_EXPORT_
                + "datamodel_");
    }

    /**
     * Same chunking and filter as batchExportUIDataModel, but the main config is
     * ui_data_model_nois.xml.
     */
    public static String batchExportUIDataModelNoIS(
            List<Long> dataModelIds, int exportType) throws Exception {
        if (exportType != EXP_TYPE_SQL) {
            throw new IllegalArgumentException(
                    "Not supported exportType " + exportType
                            + ". Only EXP_TYPE_SQL is allowed.");
        }

        if (dataModelIds == null || dataModelIds.isEmpty()) {
            return null;
        }

        List<String> fileNames = new ArrayList<String>();

        List<String> clauses = joinList(dataModelIds, 999);

        for (String clause : clauses) {
            exportDataModelNoIsBatch(EXP_TYPE_SQL, clause, fileNames);
        }

        return concatFileNames(fileNames, UIC_EXPORT_
                + "datamodel_");
    }

    /**
     * Exports each key with its own page list through the page-restricted overload, which has
     * already merged its chunks; this method then concatenates the per-model files in the map's
     * iteration order. Each value must be a non-null list.
     */
    public static String batchExportUIDataModel(
            Map<Long, List<Long>> dataModelIds, int exportType)
            throws Exception {
        if (exportType != EXP_TYPE_SQL) {
            throw new IllegalArgumentException(
                    "Not supported exportType " + exportType
                            + ". Only EXP_TYPE_SQL is allowed.");
        }

        if (dataModelIds == null || dataModelIds.isEmpty()) {
            return null;
        }

        List<String> fileNames = new ArrayList<String>();

        for (Long mid : dataModelIds.keySet()) {
            fileNames.add(exportUIDataModel(mid, EXP_TYPE_SQL,
                    dataModelIds.get(mid)));
        }

        return concatFileNames(fileNames, UIC_EXPORT_
                + "datamodel_");
    }

    /**
     * Names are quoted and escaped by joinList, then exported in chunks with
     * dm_na_batch_non_pageid.
     */
    public static String batchExportUIDataModelByName(
            List<String> dataModelNames, int exportType) throws Exception {
        if (exportType != EXP_TYPE_SQL) {
            throw new IllegalArgumentException(
                    "Not supported exportType " + exportType
                            + ". Only EXP_TYPE_SQL is allowed.");
        }

        if (dataModelNames == null || dataModelNames.isEmpty()) {
            return null;
        }

        List<String> fileNames = new ArrayList<String>();

        List<String> clauses = joinList(dataModelNames, 999);

        for (String clause : clauses) {
            exportDataModelNameBatch(EXP_TYPE_SQL, clause, fileNames);
        }

        return concatFileNames(fileNames, UIC_EXPORT_
                + "datamodel_");
    }

    /**
     * Exports each name with its page list through the name-and-pages overload, then merges the
     * per-model files in the map's iteration order.
     */
    public static String batchExportUIDataModelByName(
            Map<String, List<Long>> dataModelNames, int exportType)
            throws Exception {
        if (exportType != EXP_TYPE_SQL) {
            throw new IllegalArgumentException(
                    "Not supported exportType " + exportType
                            + ". Only EXP_TYPE_SQL is allowed.");
        }

        if (dataModelNames == null || dataModelNames.isEmpty()) {
            return null;
        }

        List<String> fileNames = new ArrayList<String>();

        for (String mn : dataModelNames.keySet()) {
            fileNames.add(exportUIDataModel(mn, EXP_TYPE_SQL,
                    dataModelNames.get(mn)));
        }

        return concatFileNames(fileNames, UIC_EXPORT_
                + "datamodel_");
    }

    /**
     * Adds the path of the export to the caller's list, so the caller can later merge the chunks
     * in the order they were produced.
     */
    private static void exportDataModelIdBatch(int exportType,
            String whereClause, List<String> fileNames) throws Exception {

        Map<String, Object> context = new HashMap<String, Object>();
        context.put("\\:datamodelids", whereClause.toString());
        HashMap addFilter = getFilter("dm_id_batch_non_pageid", context);
        fileNames.add(doExport(UIC_EXPORT_ + "datamodel_",
                addFilter, exportType, UI_DATA_MODEL_XML));
    }

    private static void exportDataModelNoIsBatch(int exportType,
            String whereClause, List<String> fileNames) throws Exception {

        Map<String, Object> context = new HashMap<String, Object>();
        context.put("\\:datamodelids", whereClause.toString());
        HashMap addFilter = getFilter("dm_id_batch_non_pageid", context);
        fileNames.add(doExport(UIC_EXPORT_ + "datamodel_",
                addFilter, exportType, UI_DATA_MODEL_XML_NOIS));
    }

    private static void exportDataModelNameBatch(int exportType,
            String whereClause, List<String> fileNames) throws Exception {

        Map<String, Object> context = new HashMap<String, Object>();
        context.put("\\:datamodelnames", whereClause.toString());
        HashMap addFilter = getFilter("dm_na_batch_non_pageid", context);
        fileNames.add(doExport(UIC_EXPORT_ + "datamodel_",
                addFilter, exportType, UI_DATA_MODEL_XML));
    }

    /**
     * Reads the section first because its name is needed for the delete statements. For SQL, the
     * export is copied into a new file with the deletes in front, and the original file is
     * removed; for Excel the export path is returned unchanged.
     */
    public static String exportUIPageSection(Long sectionId,
            int exportType) throws Exception {
        if (sectionId == null) {
            return null;
        }
        WcPageSectionService svr = (WcPageSectionService) BeanFactory
                .getFactory().getObject(WcPageSectionService.class);
        WcPageSection section = svr.findPageSectionById(sectionId);
        Map<String, Object> context = new HashMap<String, Object>();
        context.put("\\:sectionId", sectionId);

        HashMap addFilter = getFilter("pagesection_single", context);

        String tf = doExport(UIC_EXPORT_PAGES_, addFilter, exportType,
                UI_PAGE_SECTION_XML);

        if (EXP_TYPE_SQL == exportType) {
            return appendContentToFile(deleteSectionSQL(section.getName()),
                    tf, UIC_EXPORT_PAGES_);
        }

        return tf;
    }

    /**
     * Resolves the name to an ID and delegates; the lookup must find a section, because its ID is
     * read without a check.
     */
    public static String exportUIPageSection(String sectionName,
            int exportType) throws Exception {
        if (StringUtils.isNullOrEmpty(sectionName)) {
            return null;
        }
        WcPageSectionService svr = (WcPageSectionService) BeanFactory
                .getFactory().getObject(WcPageSectionService.class);

        WcPageSection section = svr.findPageSectionByName(sectionName);
        return exportUIPageSection(section.getPageSectionId(),
                exportType);
    }

    /**
     * Skips blank names and names that match no section, returns null if none resolve, and
     * otherwise exports the resolved IDs as one batch.
     */
    public static String batchExportUIPageSectionByName(
            List<String> names, int exportType) throws Exception {
        if (exportType != EXP_TYPE_SQL) {
            throw new IllegalArgumentException(
                    "Not supported exportType " + exportType
                            + ". Only EXP_TYPE_SQL is allowed.");
        }

        if (names == null || names.isEmpty()) {
            return null;
        }

        WcPageSectionService svr = (WcPageSectionService) BeanFactory
                .getFactory().getObject(WcPageSectionService.class);

        List<Long> sectionIds = new ArrayList<Long>();
        for (String name : names) {
            if (StringUtils.isNullOrEmpty(name)) {
                continue;
            }
            WcPageSection section = svr.findPageSectionByName(name);
            if (section == null) {
                continue;
            }
            sectionIds.add(section.getPageSectionId());
        }

        if (sectionIds.isEmpty()) {
            return null;
        }

        return batchExportUIPageSection(sectionIds, EXP_TYPE_SQL);
    }

    /**
     * Exports the sections in quoted ID chunks, then writes one file with delete statements for
     * every ID. Each ID needs its own lookup, so a repeated ID produces its deletes twice.
     */
    public static String batchExportUIPageSection(List<Long> ids,
            int exportType) throws Exception {

        if (exportType != EXP_TYPE_SQL) {
            throw new IllegalArgumentException(
                    "Not supported exportType " + exportType
                            + ". Only EXP_TYPE_SQL is allowed.");
        }

        if (ids == null || ids.isEmpty()) {
            return null;
        }
        WcPageSectionService svr = (WcPageSectionService) BeanFactory
                .getFactory().getObject(WcPageSectionService.class);

        List<String> fileNames = new ArrayList<String>();

        List<String> clauses = joinList(ids, 999);

        for (String clause : clauses) {
            exportPageSectionBatch(EXP_TYPE_SQL, clause, fileNames);
        }

        if (EXP_TYPE_SQL == exportType) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < ids.size(); i++) {
                WcPageSection section = svr.findPageSectionById(ids
                        .get(i));
                sb.append(deleteSectionSQL(section.getName()));
            }
            // Inserting at index 0 puts all the delete statements ahead of every exported chunk in
            // the merged file.
            fileNames.add(0, writeContentToNewFile(sb.toString(),
                    UIC_EXPORT_PAGES_));
        }

        return concatFileNames(fileNames, UIC_EXPORT_PAGES_);
    }

    private static void exportPageSectionBatch(int exportType,
            String whereClause, List<String> fileNames) throws Exception {

        Map<String, Object> context = new HashMap<String, Object>();
        context.put("\\:sectionids", whereClause.toString());
        HashMap addFilter = getFilter("pagesection_batch", context);
        fileNames.add(doExport(UIC_EXPORT_PAGES_, addFilter,
                exportType, UI_PAGE_SECTION_XML));
    }

    /**
     * Merges three SQL exports in the order dictionary, data model, page section. Each export must
     * return a path, because new File(null) throws.
     */
    public static String exportAllSQL(Long dataModelId, Long pageSectionId)
            throws Exception {
        File fileDictAll = new File(exportDictAll(EXP_TYPE_SQL));
        File fileDataModel = new File(exportUIDataModel(dataModelId,
                EXP_TYPE_SQL));

        File fileSection = new File(exportUIPageSection(pageSectionId,
                EXP_TYPE_SQL));

        return concatFiles(fileDictAll, fileDataModel, fileSection);
    }

    public static String exportAllSQL(Long dataModelId,
            Long pageSectionId, List<Long> pageIds) throws Exception {
        File fileDictAll = new File(exportDictAll(EXP_TYPE_SQL));
        File fileDataModel = new File(exportUIDataModel(dataModelId,
                EXP_TYPE_SQL, pageIds));
        File fileSection = new File(exportUIPageSection(pageSectionId,
                EXP_TYPE_SQL));
        return concatFiles(fileDictAll, fileDataModel, fileSection);
    }

    public static String exportAllSQL(String dataModelName,
            String pageSectionName) throws Exception {
        File fileDictAll = new File(exportDictAll(EXP_TYPE_SQL));
        File fileDataModel = new File(exportUIDataModel(dataModelName,
                EXP_TYPE_SQL));
        File fileSection = new File(exportUIPageSection(pageSectionName,
                EXP_TYPE_SQL));

        return concatFiles(fileDictAll, fileDataModel, fileSection);
    }

    public static String exportAllSQL(String dataModelName,
            String pageSectionName, List<Long> pageIds) throws Exception {
        File fileDictAll = new File(exportDictAll(EXP_TYPE_SQL));
        File fileDataModel = new File(exportUIDataModel(dataModelName,
                EXP_TYPE_SQL, pageIds));
        File fileSection = new File(exportUIPageSection(pageSectionName,
                EXP_TYPE_SQL));

        return concatFiles(fileDictAll, fileDataModel, fileSection);
    }

    /**
     * The output takes its extension from the dictionary file's name. If copying fails, the
     * partial output is deleted and the inputs are kept; the inputs are deleted only after all
     * three have been copied.
     */
    private static String concatFiles(File fileDictAll,
            File fileDataModel, File fileSection)
            throws IOException, FileNotFoundException {
        // Example: a dictionary file named "x.sql" gives the suffix ".sql".
        File f = File.createTempFile(COM_EBAO_PUB_WINCONY_EXPORT_,
                "." + getFileExt(fileDictAll.getName()));
        FileOutputStream fos = new FileOutputStream(f);

        FileInputStream dictFIs = new FileInputStream(fileDictAll);
        FileInputStream modelFIs = new FileInputStream(fileDataModel);
        FileInputStream sectionFIs = new FileInputStream(fileSection);

        try {
            copy(dictFIs, fos);
            copy(modelFIs, fos);
            copy(sectionFIs, fos);
        } catch (IOException e) {
            if (f.exists()) {
                f.delete();
            }
            throw e;
        } finally {
            dictFIs.close();
            modelFIs.close();
            sectionFIs.close();
            fos.close();
        }

        if (fileDictAll.exists()) {
            fileDictAll.delete();
        }

        if (fileDataModel.exists()) {
            fileDataModel.delete();
        }

        if (fileSection.exists()) {
            fileSection.delete();
        }

        return f.getAbsolutePath();
    }

    /**
     * Writes only bytesRead bytes on each pass, because the last read usually fills part of the
     * buffer. It leaves both streams open, and closing them is up to the caller.
     */
    private static void copy(InputStream is, OutputStream os)
            throws IOException {
        byte[] buffer = new byte[MAX_READ_LENGTH];
        int bytesRead;
        while ((bytesRead = is.read(buffer)) != -1) {
            os.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Example: "a.b.sql" gives "sql"; a name with no dot gives "", and concatFiles then uses "."
     * as the suffix.
     */
    private static String getFileExt(String fileName) {
        int index = fileName.lastIndexOf(".");
        if (index < 0) {
            return "";
        } else {
            return fileName.substring(index + 1);
        }
    }

    // Doubles single quotes so the value can be placed inside an SQL string literal.
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Builds two statements, each ending in ";\n", with the section name escaped for a quoted
     * literal.
     */
    private static String deleteSectionSQL(String sectionName)
            throws Exception {
        StringBuffer sql = new StringBuffer(1024);
        // Deletes the sections whose IDs are form groups of the named section. This must come
        // before the second statement, because its subquery finds the named section by name and
        // would find nothing once that row is gone.
        sql.append(
                "delete from t_ui_page_section p where p.page_section_id in (")
                .append("select g.form_group_id from t_ui_form_group g where g.smart_form_id = (")
                .append("select p.page_section_id from t_ui_page_section p where p.name = '"
                        + escapeSql(sectionName) + "'));\n");

        sql.append(
                "delete from t_ui_page_section p where p.name = '")
                .append(escapeSql(sectionName)).append("';\n");
        return sql.toString();
    }

    /**
     * Exports a dictionary restricted to this model, then the model, then every section that the
     * service returns for it, and merges them. The merge is copied into a new .sql file that
     * starts with a delete of the model row, and the intermediate merged file is then removed.
     */
    public static String exportAllSQLByDataModel(String dataModelName)
            throws Exception {
        HashMap<String, String> dictFilter = new HashMap<String, String>();

        // Keeps only the field types that nodes of this model use, found through the model's name.
        dictFilter.put(
                "T_DICT_BIZFIELD_TYPE",
                "field_type_id in ( select field_type_id from t_ui_datamodel_node where datamodel_id = (select datamodel_id from t_ui_datamodel where datamodel_name = '"
                        + escapeSql(dataModelName) + "'))");

        // Keeps only the string resources used as field-type labels or validator error messages.
        dictFilter
                .put("T_STRING_RESOURCE",
                        "str_id in (select label from T_DICT_BIZFIELD_TYPE Union select error_msg from T_DICT_VALIDATOR_RULE)");

        File fileDictAll = new File(exportDict(dictFilter, EXP_TYPE_SQL));

        File fileDataModel = new File(exportUIDataModel(dataModelName,
                EXP_TYPE_SQL));

        WcDataModelService svr = (WcDataModelService) BeanFactory
                .getFactory().getObject(WcDataModelService.class);
        List<WcPageSection> sections = svr
                .findAllSectionsByDataModelName(dataModelName);
        List<File> files = new ArrayList<File>();
        for (WcPageSection p : sections) {
            files.add(new File(exportUIPageSection(p.getName(),
                    EXP_TYPE_SQL)));
        }

        // Two inserts at index 0 produce the order dictionary, data model, then sections.
        files.add(0, fileDataModel);
        files.add(0, fileDictAll);

        String tf = concatFiles(files);

        File f = File.createTempFile(UIC_EXPORT_, ".sql");

        FileOutputStream fos = new FileOutputStream(f);

        FileInputStream fin = new FileInputStream(tf);
        try {
            // getBytes uses the platform default charset, and the exported content is copied byte
            // for byte after this line.
            fos.write(("delete from t_ui_datamodel where datamodel_name = '"
                    + escapeSql(dataModelName) + "';\n").getBytes());
            copy(fin, fos);
        } catch (IOException e) {
            if (f.exists()) {
                f.delete();
            }
            throw e;
        } finally {
            fos.close();
            fin.close();
        }

        File tmp = new File(tf);
        if (tmp.exists()) {
            tmp.delete();
        }

        return f.getAbsolutePath();
    }

    /**
     * Same flow as the name overload, but only T_DICT_BIZFIELD_TYPE is filtered, and the model is
     * loaded so its name can be used in the leading delete statement.
     */
    public static String exportAllSQLByDataModel(Long dataModelId)
            throws Exception {
        HashMap<String, String> dictFilter = new HashMap<String, String>();

        // The ID is concatenated as is; a null ID becomes the text "null" in the clause.
        dictFilter
                .put("T_DICT_BIZFIELD_TYPE",
                        "field_type_id in ( select field_type_id from t_ui_datamodel_node where datamodel_id = "
                                + dataModelId + ")");

        File fileDictAll = new File(exportDict(dictFilter, EXP_TYPE_SQL));

        File fileDataModel = new File(exportUIDataModel(dataModelId,
                EXP_TYPE_SQL));

        WcDataModelService svr = (WcDataModelService) BeanFactory
                .getFactory().getObject(WcDataModelService.class);
        WcDataModel model = svr.findDataModelById(dataModelId);
        List<WcPageSection> sections = svr
                .findAllSectionsByDataModelId(dataModelId);
        List<File> files = new ArrayList<File>();
        for (WcPageSection p : sections) {
            files.add(new File(exportUIPageSection(p.getName(),
                    EXP_TYPE_SQL)));
        }

        files.add(0, fileDataModel);
        files.add(0, fileDictAll);

        String tf = concatFiles(files);

        File f = null;

        f = File.createTempFile(UIC_EXPORT_, ".sql");

        FileOutputStream fos = new FileOutputStream(f);

        FileInputStream fin = new FileInputStream(tf);
        try {
            fos.write(("delete from t_ui_datamodel where datamodel_name = '"
                    + escapeSql(model.getDataModelName()) + "';\n")
                    .getBytes());
            copy(fin, fos);
        } catch (IOException e) {
            if (f.exists()) {
                f.delete();
            }
            throw e;
        } finally {
            fos.close();
            fin.close();
        }

        File tmp = new File(tf);

        if (tmp.exists()) {
            tmp.delete();
        }

        return f.getAbsolutePath();
    }

    /**
     * Exports the dictionary using a caller-supplied map from table to where clause.
     */
    public static String exportDict(HashMap<String, String> filters,
            int exportType) throws Exception {
        return doExport(COMMON_DATA_UIC_, filters, exportType,
                DATA_DICT_ALL_XML);
    }

    private static String concatFiles(List<File> files) throws Exception {
        return concatFiles(files, COM_EBAO_PUB_WINCONY_EXPORT_);
    }

    /**
     * Turns the paths into File objects and merges them under the given prefix, deleting the
     * source files.
     */
    private static String concatFileNames(List<String> fileNames,
            String targetName) throws Exception {
        List<File> files = new ArrayList<File>();
        for (String f : fileNames) {
            files.add(new File(f));
        }

        return concatFiles(files, targetName);
    }

    /**
     * Names the output targetName plus the current time in milliseconds, with a .sql suffix.
     * Inputs are deleted only after every one has been copied; if the loop fails, the inputs and
     * the partial output stay on disk.
     */
    private static String concatFiles(List<File> files,
            String targetName) throws Exception {
        File f = File
                .createTempFile(targetName + System.currentTimeMillis(),
                        ".sql");
        FileOutputStream fo = null;
        FileInputStream fin = null;

        try {
            fo = new FileOutputStream(f);

            for (File fi : files) {
                // Each input stream is closed inside the loop; if copying throws, the finally
                // block closes the stream that was open at the time.
                fin = new FileInputStream(fi);
                copy(fin, fo);
                fin.close();
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (fin != null) {
                fin.close();
            }

            if (fo != null) {
                fo.close();
            }
        }

        for (File fi : files) {
            if (fi.exists()) {
                fi.delete();
            }
        }

        return f.getAbsolutePath();
    }

    /**
     * Writes the content into a new temp .sql file and returns its path; any failure is rethrown
     * as a RuntimeException, and an error on close is ignored.
     */
    private static String writeContentToNewFile(String content,
            String newName) {
        File f = null;
        FileOutputStream fos = null;

        try {
            f = File.createTempFile(newName, ".sql");
            fos = new FileOutputStream(f);
            fos.write(content.getBytes());

        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {

                }
            }
        }

        return f.getAbsolutePath();
    }

    /**
     * Creates a new temp file, writes the content and then the bytes of fileName, and returns the
     * new path. On an IOException the new file is removed and the error is rethrown as a
     * RuntimeException.
     */
    private static String appendContentToFile(String content,
            String fileName, String newName) {
        File f = null;
        FileOutputStream fos = null;
        FileInputStream fin = null;

        try {
            f = File.createTempFile(newName, ".sql");
            fos = new FileOutputStream(f);
            fin = new FileInputStream(fileName);
            fos.write(content.getBytes());

            copy(fin, fos);
        } catch (IOException e) {
            if (f.exists()) {
                if (!f.delete()) {
                    ;
                }
            }

            throw new RuntimeException(e);
        } finally {
            try {
                fos.close();
                fin.close();
            } catch (Exception e) {

            }
        }

        // The source file is deleted only after the copy has succeeded.
        File tmp = new File(fileName);
        if (tmp.exists()) {
            tmp.delete();
        }

        return f.getAbsolutePath();
    }

    // Joins the values as quoted, comma-separated lists, starting a new list after every upperBound entries.
    private static <T> List<String> joinList(List<T> orgList,
            int upperBound) {
        // Example with upperBound 2 and values a, b, c, d: at i=2, 2 % 2 == 0, so "'a','b','c'" is
        // emitted; the remaining "'d'" is emitted after the loop. An empty list gives an empty
        // result.
        StringBuffer sl = new StringBuffer(100);

        List<String> result = new ArrayList<String>();

        for (int i = 0; i < orgList.size(); i++) {
            sl.append("'");
            sl.append(escapeSql(String.valueOf(orgList.get(i))));
            sl.append("',");
            if (i > 0 && i % upperBound == 0) {
                // Drops the trailing comma before the chunk is stored, and the same is done for
                // the last chunk after the loop.
                sl.setLength(sl.length() - 1);
                result.add(sl.toString());
                sl.setLength(0);
            }
        }

        if (sl.length() > 0) {
            sl.setLength(sl.length() - 1);
            result.add(sl.toString());
        }

        return result;
    }
}
