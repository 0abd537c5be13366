/*
 * Transport that sends values of type T, blocks to receive them, and can be closed.
 */
package com.ralvafen.foundation.module.group;

import java.io.IOException;

public interface Tunnel<T>
{

    public T recv() throws InterruptedException, IOException;

    public void send(T t) throws InterruptedException, IOException;

    public void close();
}
