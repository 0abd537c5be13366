package com.ralvafen.foundation.module.profile;

/**
 * Base class for the monitors that output the performance data through the logger.
 */

public abstract class ConsoleMonitor extends ActiveMonitor {
}
