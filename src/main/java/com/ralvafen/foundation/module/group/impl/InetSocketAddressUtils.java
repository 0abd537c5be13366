/*
 * Static helpers that turn socket addresses into host:port strings and back, and build a
 * local-host address.
 */
package com.ralvafen.foundation.module.group.impl;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;

public class InetSocketAddressUtils
{

    static String getAddressString(InetSocketAddress address)
    {
        return address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    static InetSocketAddress getAddress(String s)
    {
        String[] parts = s.split("\\:");
        return new InetSocketAddress(parts[0],
                Integer.parseInt(parts[1]));
    }

    static InetSocketAddress getLocalHostAddress(int port) throws UnknownHostException
    {
        String addr = InetAddress.getLocalHost().getHostAddress();
        // A wildcard local address is replaced by loopback.
        if ("0.0.0.0".equals(addr))
            addr = "127.0.0.1";
        return new InetSocketAddress(addr, port);
    }
}
