/*
 * Process-wide static store of built Matrix objects keyed by rate table code, backed by one
 * CacheManagement created in the static initializer. MatrixBuilder treats a null from
 * getRatetableMatrix as a miss and builds.
 */
package com.ralvafen.insurance.ratetable.service.impl.matrix;

import com.ralvafen.foundation.common.encrypt.OneWayHash;
import com.ralvafen.pub.ccp.service.ratetable.util.CacheManagement;

public class RatetableCache {
	private static CacheManagement cacheRateData;
    
    static {
        int cacheSize = 400;

        if (cacheSize > 0) {
            // The cache name is the MD5 of this class's qualified name.
            cacheRateData = new CacheManagement(OneWayHash.MD5("com.ralvafen.insurance.ratetable.service.impl.matrix.RatetableCache"), cacheSize,
                    172800);
        }
    }
    
    public static Matrix getRatetableMatrix(String ratetableCode){
    	return (Matrix)cacheRateData.getFromCache(ratetableCode);
    }
    
    public static void addRatetableMatrix(String ratetableCode, Matrix matrix){
    	cacheRateData.putToCache(ratetableCode, matrix);
    }
    
    public static void removeRatetableMatrix(String ratetableCode){
    	cacheRateData.removeFromCache(ratetableCode);
    }
    
    public static void clearCache(){    	
    	cacheRateData.clearCache();
    }
}
