/*
 * Finds, saves and deletes rate tables, each identified by its code, and names the service through
 * BEAN_NAME.
 */
package com.ralvafen.insurance.ratetable.service;

import com.ralvafen.insurance.ratetable.bo.Ratetable;

public interface RatetableDefinitionService {

    String BEAN_NAME = "RatetableDefinitionService";

    public Ratetable findOne(String code);

    public void save(Ratetable ratetable);

    public void delete(String code);
}
