/*
 * Builds a new TimeGenerator on each call, chosen by the configured method number.
 */
package com.ralvafen.foundation.module.profile;

import com.ralvafen.foundation.module.profile.time.JDK14TimeGenerator;
import com.ralvafen.foundation.module.profile.time.JDK15TimeGenerator;
import com.ralvafen.foundation.module.profile.time.ThirdPartyTimeGenerator;
import com.ralvafen.foundation.module.profile.time.TimeGenerator;

/**
 * The clock the monitors read, chosen by MonitorConfig.getTimeGenMethod().
 */
class TimeGeneratorFactory {

    static TimeGenerator getTimeGenerator() {
        // Values other than 2 and 3 all fall to the JDK 1.5 generator, including 1 and a missing
        // or unparsable setting, which MonitorConfig turns into 1. A setting of 2.9 truncates to
        // 2.
        switch (MonitorConfig.getTimeGenMethod()) {
        case MonitorConfig.GEN_BY_JDK14:
            return new JDK14TimeGenerator();
        case MonitorConfig.GEN_BY_THIRDPARTY:
            return new ThirdPartyTimeGenerator();
        default:
            return new JDK15TimeGenerator();
        }
    }
}
