/*
 * Prints generator messages with a level prefix through one shared instance: info and warn go to
 * standard output, error goes to standard error.
 */
package com.ralvafen.pub.ems.generator.console;

/**
 * This class is used to print the messages to console.
 */
public class Console {
    /**
     * Created eagerly, and the constructor is private, so getConsole is the only way to reach the
     * instance.
     */
    private static Console console = new Console();
    private final String EMS_GENERATOR_HINT = "-------------------------------------------------------";

    private Console() {
        // hidden
    }

    public static Console getConsole() {
        return console;
    }

    public void hint() {
        info(EMS_GENERATOR_HINT);
    }

    public void error(Object message) {
        System.err.println("EMS ERROR: " + message);
    }

    public void error(Object message, Throwable ex) {
        // Uses print, not println, so the stack trace starts on the same line as the message.
        System.err.print("EMS ERROR: " + message);
        ex.printStackTrace(System.err);
    }

    public void warn(Object message) {
        // Uses print, so the next output continues on the same line.
        System.out.print("EMS WARN: " + message);
    }

    public void info(Object message) {
        System.out.println("EMS INFO: " + message);
    }
}
