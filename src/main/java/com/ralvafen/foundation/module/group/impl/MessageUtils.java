/*
 * Builds the ack for a message: flagged as an ack, aimed only at the original sender, sent from
 * the given id, and echoing the original syn for matching.
 */
package com.ralvafen.foundation.module.group.impl;

import com.ralvafen.foundation.module.group.Message;

public class MessageUtils
{

    public static Message getAck(Message m, String sender)
    {
        Message ack = new Message();
        ack.setAck(true);
        ack.setTargets(new String[] { m.getSender() });
        ack.setSender(sender);
        ack.setSyn(m.getSyn());
        return ack;
    }
}
