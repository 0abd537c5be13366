/*
 * Manages one static JGroups channel that links cache nodes into the group named CacheCluster.
 * start picks the protocol stack file from the group.broadcast.protocal setting, connects and
 * fetches the group state; shutdown closes the channel; sendEvent broadcasts a CacheEvent;
 * incoming messages go to CacheEventReceiver.
 */
package com.ralvafen.foundation.module.cache.internal;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.core.logging.Log;

import java.io.IOException;

import org.apache.commons.lang.StringUtils;
import org.jgroups.JChannel;
import org.jgroups.Message;

/**
 * 利用Jgroups缓存同步管理类工具方法
 * */
public class CacheEventMulticastPeer {
    private static Log  logger = Log.getLogger(CacheEventMulticastPeer.class); 
    private static volatile boolean inited = false;
    private static JChannel channel;
    public static final String UDP_PROTOCOL_STACK = "/udp_ebao.xml";
    public static final String TCP_PROTOCOL_STACK = "/tcp_ebao.xml";

    public static void start(){
        // A second start after a successful one returns at once; inited is set only after connect
        // and getState succeed.
        if(inited)
            return;

        String jgroup_config_file = null;

        try {
            if (StringUtils.equalsIgnoreCase("UDP",
                    Env.getValue("group.broadcast.protocal"))) {
                jgroup_config_file = UDP_PROTOCOL_STACK;
            } else if (StringUtils.equalsIgnoreCase("TCP",
                    Env.getValue("group.broadcast.protocal"))) {
                jgroup_config_file = TCP_PROTOCOL_STACK;
            }
            channel = new JChannel(jgroup_config_file);
            channel.setReceiver(new CacheEventReceiver());
            channel.connect("CacheCluster");
            // Requests the group state with a 10000 ms timeout before the peer is marked started.
            channel.getState(null, 10000);
            inited = true;
        } catch (Exception e) {
            String msg = "Can't initial cache cluster:"+jgroup_config_file;
            logger.error(msg,e);
            throw new RuntimeException(msg,e);
        }
    }
    static void shutdown() {
        channel.close();
        inited = false;
    }
    static void sendEvent(CacheEvent event) throws IOException {
        // A null destination addresses the message to every member of the group.
        Message msg = new Message(null, null, event);
        try {
            channel.send(msg);
        } catch (Exception e) {
            // Send failures are printed, not thrown, so callers continue after a failed broadcast.
            e.printStackTrace();
        }
    }
    static boolean isShutdown() {
        return !(inited);
    }
}
