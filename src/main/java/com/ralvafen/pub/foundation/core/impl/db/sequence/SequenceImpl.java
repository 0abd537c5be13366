/*
 * Returns the next value of a named sequence, keeping one SequenceInstance per upper-cased name in
 * a map. The instance is obtained once from the dialect located when the object is built, then
 * reused on every later call.
 */
package com.ralvafen.pub.foundation.core.impl.db.sequence;

import com.ralvafen.foundation.module.db.dialect.Dialect;
import com.ralvafen.foundation.module.db.dialect.DialectLocator;
import com.ralvafen.foundation.module.db.sequence.SequenceInstance;
import com.ralvafen.pub.foundation.core.api.db.SequenceAPI;
import com.ralvafen.pub.foundation.core.api.utils.LoggerFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;

public class SequenceImpl implements SequenceAPI {
    
    private static Logger logger = LoggerFactory.getLogger();

    Map<String, SequenceInstance> sequences = new ConcurrentHashMap<String, SequenceInstance>();

    private final Dialect dialect = DialectLocator.locateDialect();

    @Override
    public long getNextValue(String sequenceName) {
        // Upper-casing makes "s_uid" and "S_UID" share one cached instance; a null name throws
        // NullPointerException here.
        String capitalSequenceName = sequenceName.toUpperCase();
        SequenceInstance sequenceInstance = getSequenceAccessCallBack(capitalSequenceName);
        return sequenceInstance.getNextValue();
    }

    /**
     * Synchronized so that two threads asking for an uncached name at the same time cannot both
     * create an instance: the second one finds the first one's entry in the map.
     */
    private synchronized SequenceInstance getSequenceAccessCallBack(
            String sequenceName) {
        SequenceInstance sequence = sequences.get(sequenceName);
        if (sequence == null) {
            sequence = dialect.getSequenceInstance(sequenceName);
            sequences.put(sequenceName, sequence);
        }
        return sequence;
    }
    
    @Override
    public long getNextValueForUID() {
    	return getNextValue("S_UID");
    }

}
