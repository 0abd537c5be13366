package com.ralvafen.pub.foundation.core.impl.apm;

import com.jamonapi.distributed.JamonDataPersister;
import com.jamonapi.distributed.JamonDataPersisterTimerTask;

/**
 * The timer task that hands the JAMon figures to the persister every period (schedule(ms)).
 */
public class JamonDataPersisterTimerTaskEx extends JamonDataPersisterTimerTask {

    /**
     * Passes the persister straight to the JAMon base task and adds no behaviour of its own.
     */
    public JamonDataPersisterTimerTaskEx(JamonDataPersister persister) {
        super(persister);
    }
}
