package com.ralvafen.foundation.module.group.impl;

import com.ralvafen.foundation.module.group.Message;
import com.ralvafen.foundation.module.group.PDP;
import com.ralvafen.foundation.module.group.PDPCMD;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Reads the group's packets from the network: only the classes the group sends (Message, PDP and
 * the values they hold) are resolved, a stream naming any other class is refused.
 */
class GroupObjectInputStream extends ObjectInputStream {

    private static final Set<String> ACCEPTED = new HashSet<String>(Arrays.asList(
            Message.class.getName(), PDP.class.getName(), PDPCMD.class.getName(),
            Enum.class.getName(), String[].class.getName()));

    GroupObjectInputStream(InputStream in) throws IOException {
        super(in);
    }

    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        if (!ACCEPTED.contains(desc.getName())) {
            throw new InvalidClassException(desc.getName(), "not a class of the group's packets");
        }
        return super.resolveClass(desc);
    }

    @Override
    protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
        throw new InvalidClassException(Arrays.toString(interfaces), "not a class of the group's packets");
    }
}
