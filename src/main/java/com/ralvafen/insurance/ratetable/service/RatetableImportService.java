/*
 * Imports rate tables from an input stream; an overload also takes domain, module and category.
 */
package com.ralvafen.insurance.ratetable.service;

import java.io.InputStream;

public interface RatetableImportService {

    void importRatetable(InputStream in);

    void importRatetable(InputStream in, String domain, String module, String category);

}
